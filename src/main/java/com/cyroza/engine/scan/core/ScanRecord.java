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
}
