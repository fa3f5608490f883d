package com.cyroza.engine.scan.apk;

import com.cyroza.engine.scan.core.ScanRecord;

/**
 * Sink of a data source: reset before the first record, the total as it becomes known, each
 * record (false stops the source) and the final count.
 */
public interface ScanListener {
    void reset();

    void addProgress(int count);

    boolean onRecord(ScanRecord record);

    void finish(int count);
}
