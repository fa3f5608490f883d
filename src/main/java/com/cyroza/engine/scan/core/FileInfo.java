package com.cyroza.engine.scan.core;

import android.content.pm.PackageInfo;

import com.cyroza.engine.core.scan.ScanEntry;

import java.io.File;
import java.util.List;

/**
 * What the engine knows about one scanned file: where it is, the package it holds and whether
 * that package is installed, plus the scan's working state for it (requested scan type, result
 * flags and labels, and the per-split verdicts of an installed app).
 */
public final class FileInfo {
    public String path;
    public long size;
    public boolean system;
    public boolean installed;
    public boolean hasHap;
    public String packageName;
    public String appName;
    public String signatureInfo;
    public String installerPackage;
    public long firstInstallTime;
    public String installStamp;
    public String versionName;
    public long versionCode;
    private PackageInfo packageInfo;
    public String certHash;
    /**
     * CloudClient sets this from the record's fileHash when it is empty before a request.
     */
    public String md5;
    public String sha1;
    public String prefix;
    public int fileType;
    public int category;
    public boolean verified;
    public boolean excluded;
    /** Scan types asked for this file: bit 2 local, bit 4 cloud. */
    public int scanType;
    /** Bit 1: the local engine scanned it; bit 2: the cloud answered it. */
    public int resultFlags;
    public short flags;
    /** -1 no result, 0 the record's own result, 1 or 2 a merged one. */
    public short resultState;
    public String label;
    public String riskLabel;
    public String resultName;
    public String extraInfo;
    public int cacheMode;
    /** Verdicts of an installed app's base and split APKs. */
    public List<ScanEntry> entries;

    public String getPath() {
        return path;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    /** The file's MD5, once worked out. */
    public String getHash() {
        return md5;
    }

    public String getDigest() {
        // Same value as getHash: both read md5.
        return md5;
    }

    /** The package the file belongs to. */
    public String getOwner() {
        return packageName;
    }

    /** The file's name without its folder. */
    public String getName() {
        // Null when path is unset.
        return path == null ? null : new File(path).getName();
    }
}
