package com.cyroza.engine.scan.core;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.engine.report.base.CachedResult;
import com.cyroza.engine.scan.core.config.model.ScanConfig;
import com.cyroza.engine.scan.report.ScanReportFormatter;
import com.cyroza.engine.scan.extra.ExtraUtil;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One file or installed package going through the scan, with its verdict. fileInfo and meta are
 * the names callers use for the same FileInfo as info.
 */
public final class ScanRecord extends FileRecord {
    /**
     * fileInfo and meta both refer to the object passed to the constructor, which FileRecord also
     * holds as info.
     */
    public final FileInfo fileInfo;
    public final FileInfo meta;
    /** 5 clean, 3 white-listed, 4 threat, 9 nothing to scan. */
    public int riskLevel;
    public String virusName;
    public String resultDetail;
    /** The verdict as the result cache keeps it (riskLevel for a local result). */
    public int state;
    public int dangerLevel;
    public int severity;
    public int resultType;
    public int resultCode;
    public int errorCode;
    public int scanState;
    /** 1 local engine result, 2 local result taken from the cache. */
    public int localFlag;
    public int scanSource;
    public boolean timedOut;
    public boolean cacheable;
    public boolean aborted;
    /** 1 while the cache still has to write this record to disk. */
    public int dirty;
    public String hash;
    public String keyHash;
    public String keysetHash;
    public String signBlockHash;
    public String mfMd5;
    public String signature;
    public String identity;
    public String origin;
    public int category;
    public long modifyTime;
    public long apkSize;
    public long scanTime;
    public long costTime;
    public String engineId;
    public String engineVersion;
    public String databaseVersion;
    public String detail;
    public String extraDetail;
    public String appLabel;
    public String versionName;
    public String extraInfo;
    public String extraTag;
    /**
     * Set only on a record read back from the cache; otherwise fastHash computes the key on each
     * call.
     */
    private String fastHash;

    public ScanRecord() {
        this(new FileInfo());
    }

    public ScanRecord(FileInfo info) {
        super(info);
        this.fileInfo = info;
        this.meta = info;
    }

    /** A record read back from the result cache under its fast hash. */
    public ScanRecord(String fastHash) {
        this(new FileInfo());
        this.fastHash = fastHash;
    }

    /** A file of the package owner, such as a split APK of an installed app. */
    public ScanRecord(String owner, boolean installed) {
        this(new FileInfo());
        fileInfo.packageName = owner;
        fileInfo.installed = installed;
    }

    public String getPath() {
        return info.path;
    }

    /**
     * The result cache's key: the MD5 of the path, size and modification time and of the engine
     * and signature versions stamped on the record, so a changed file, or one scanned with newer
     * signatures, misses the cache without being read. A record read back from the cache keeps
     * its stored key.
     */
    public String fastHash() {
        // A stored key always wins. A record with no path has no key and returns null.
        if (fastHash != null || TextUtils.isEmpty(info.path)) {
            return fastHash;
        }
        File file = new File(info.path);
        // Example: "/sdcard/a.apk|1024|5000|E|D", then MD5. A missing file enters as length 0 and
        // time 0, and a version not yet stamped enters as "null".
        String key = info.path + '|' + file.length() + '|' + file.lastModified() + '|' + engineVersion + '|' + databaseVersion;
        try {
            // %032x keeps leading zeros, so the key is always 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 there is no key, and the record cannot be found in the cache.
            return null;
        }
    }

    /** Pairs the local and cloud results of one file: its path, or its package without one. */
    public String key() {
        // The path comes first, so a file on storage pairs by path and a record without one pairs
        // by package name.
        return info.path != null ? info.path : info.packageName;
    }

    public String getKey() {
        return key();
    }

    /**
     * Stamps the scan types asked for (bit 2 local, bit 4 cloud) and who answered: mode 2 the
     * local engine, 4 the cloud; fromCache when the answer came from the result cache.
     */
    public void setScanType(int scanType, int mode, boolean fromCache) {
        fileInfo.scanType = scanType;
        // Only a local answer sets localFlag; a cloud answer leaves it as it was.
        if (mode == 2) {
            localFlag = fromCache ? 2 : 1;
        }
    }

    /** Ends the local scan of this record: its verdict becomes the one the cache keeps. */
    public void markFinished() {
        // The local risk level becomes the kept state, and dirty = 1 queues the record for the
        // cache's next disk write.
        state = riskLevel;
        modifyTime = System.currentTimeMillis();
        dirty = 1;
    }

    /** Gives the record its app label and version before it is reported, where still missing. */
    public void prepare(Context context, ScanConfig settings) {
        if (TextUtils.isEmpty(fileInfo.getAppName())) {
            // Runs only while the label is missing, so a record already filled is not read again.
            ExtraUtil.fillRecordChecked(this, context, 4 | 64, settings, false);
        }
    }

    /** The record's report line for the engine's report file. */
    public CachedResult toCachedResult() {
        return new ScanReportFormatter(this, true);
    }

    /** Puts the app's label, version and signature, which the report line reads, on the record. */
    public void applyCached(CachedResult result) {
        appLabel = fileInfo.getAppName();
        versionName = fileInfo.versionName;
        signature = signatureHash;
    }

    /** As applyCached, plus the installer data when the settings ask for it (feature 256). */
    public void applyCached(CachedResult result, ScanConfig settings) {
        applyCached(result);
        // Null settings give no installer data.
        if (settings != null && settings.isEnabled(256)) {
            extraInfo = fileInfo.installerPackage;
            extraTag = fileInfo.installStamp;
        }
    }

    /** Copies a cached record's verdict into the record being looked up. */
    public static void copyFields(ScanRecord target, ScanRecord cached) {
        // Same object: there is nothing to copy.
        if (target == cached) {
            return;
        }
        // Only the verdict and the file fingerprints move. The target's riskLevel, resultDetail
        // and cloud fields stay as they were.
        target.virusName = cached.virusName;
        target.state = cached.state;
        target.hash = cached.hash;
        target.keyHash = cached.keyHash;
        target.keysetHash = cached.keysetHash;
        target.signBlockHash = cached.signBlockHash;
        target.mfMd5 = cached.mfMd5;
        target.category = cached.category;
        target.modifyTime = cached.modifyTime;
        target.apkSize = cached.apkSize;
        target.fileInfo.riskLabel = cached.fileInfo.riskLabel;
    }

    // The cloud look-up's answer
    /** Cloud verdict: 0 none, 4 threat. */
    public int status;
    /** 0 the look-up failed, 1 it timed out, 2 the cloud answered. */
    public int cloudFlag;
    public String cloudTag;
    public String cloudMessage;
    /** ms the look-up took. */
    public long totalCost;
    /** Bytes of the look-up spent on this record. */
    public int dataSize;

    /**
     * Puts the cloud's answer where the scan and the result cache read a verdict: a verdict
     * (3 white-listed, 4 threat, 5 clean, ...) becomes the kept state and, for 3 to 5, the risk
     * level; no verdict (0 unknown, 1 failed) is kept as state 8, resultCode telling why.
     */
    public void applyResult() {
        // Example: status 0 or 1 gives state 8 with riskLevel untouched; status 4 gives state 4
        // and riskLevel 4; status 7 gives state 7 with riskLevel untouched.
        state = status == 0 || status == 1 ? 8 : status;
        if (status >= 3 && status <= 5) {
            riskLevel = status;
        }
        modifyTime = System.currentTimeMillis();
        // Marks the record for the cache's next disk write.
        dirty = 1;
    }
}
