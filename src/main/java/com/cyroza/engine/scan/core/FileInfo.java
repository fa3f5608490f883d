package com.cyroza.engine.scan.core;

import android.content.pm.PackageInfo;

/**
 * What the engine knows about one scanned file: where it is, the package it holds and whether
 * that package is installed.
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
}
