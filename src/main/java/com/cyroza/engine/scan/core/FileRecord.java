package com.cyroza.engine.scan.core;

/**
 * A file under scan with the hashes worked out for it.
 */
public class FileRecord {
    /**
     * Never replaced after construction, so ScanRecord's fileInfo and meta stay the same object as
     * info.
     */
    public final FileInfo info;
    public String fileHash;
    public String signatureHash;
    public String newSignatureHash;
    public String signerKeyHash;
    public String newKeySetHash;

    public FileRecord() {
        this(new FileInfo());
    }

    public FileRecord(FileInfo info) {
        this.info = info;
    }
}
