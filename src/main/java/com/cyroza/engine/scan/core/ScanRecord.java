package com.cyroza.engine.scan.core;

/**
 * One file or installed package going through the scan, with its verdict. fileInfo and meta are
 * the names callers use for the same FileInfo as info.
 */
public final class ScanRecord extends FileRecord {
    public final FileInfo fileInfo;
    public final FileInfo meta;
    /** 5 clean, 3 white-listed, 4 threat, 9 nothing to scan. */
    public int riskLevel;
    public String virusName;
    public String resultDetail;

    public ScanRecord() {
        this(new FileInfo());
    }

    public ScanRecord(FileInfo info) {
        super(info);
        this.fileInfo = info;
        this.meta = info;
    }

    public String getPath() {
        return info.path;
    }

    // avcloud: the cloud look-up's answer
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
}
