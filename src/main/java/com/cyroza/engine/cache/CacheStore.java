package com.cyroza.engine.cache;

import com.cyroza.engine.scan.core.ScanRecord;

import java.util.HashMap;
import java.util.List;

/** A disk store of scan records keyed by their fast hash. */
public interface CacheStore {
    ScanRecord queryByHash(ScanRecord record);

    /** Mode 0 by fast hash, 1 by package and signer key hashes. */
    ScanRecord queryByMode(ScanRecord record, int mode);

    /** Every stored record by fast hash. */
    HashMap queryAll();

    /**
     * Stores each record of the list, keyed by its fast hash.
     */
    void upsertAll(List records);

    /**
     * Updates the stored row that has this record's fast hash.
     */
    void updateByHash(ScanRecord record);

    /** Drops the oldest rows beyond the store's row limit. */
    void trimOldest();
}
