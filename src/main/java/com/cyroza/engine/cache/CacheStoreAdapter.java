/*
 * Passes each CacheStore call to the SqlCloudCache that SqlCacheConfig gives for the database
 * file, and adds removal of rows by package name or signer key set hash through that cache's db,
 * in the table given at construction.
 */
package com.cyroza.engine.cache;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.engine.scan.core.ScanRecord;

import java.util.HashMap;
import java.util.List;

/**
 * A result store in its own database file, kept like the local one (SqlCloudCache), that can also
 * forget every row of a package or of a signer key set.
 */
public class CacheStoreAdapter implements CacheStore {
    public final SqlCloudCache store;
    public final String table;

    public CacheStoreAdapter(Context context, String database, String table) {
        this.store = new SqlCacheConfig(context, database).getCache();
        this.table = table;
    }

    @Override
    public ScanRecord queryByHash(ScanRecord record) {
        return store.queryByHash(record);
    }

    @Override
    public ScanRecord queryByMode(ScanRecord record, int mode) {
        return store.queryByMode(record, mode);
    }

    @Override
    public HashMap queryAll() {
        return store.queryAll();
    }

    @Override
    public void upsertAll(List records) {
        store.upsertAll(records);
    }

    @Override
    public void updateByHash(ScanRecord record) {
        store.updateByHash(record);
    }

    @Override
    public void trimOldest() {
        store.trimOldest();
    }

    public void removeByPackage(String packageName) {
        remove("pkg", packageName);
    }

    public void removeByKeyset(String keysetHash) {
        remove("keyset_hash", keysetHash);
    }

    /**
     * An empty or null value deletes nothing, so a record without a package or key set never
     * clears rows; the column name is joined into the where clause while the value is bound as an
     * argument.
     */
    private void remove(String column, String value) {
        if (!TextUtils.isEmpty(value)) {
            store.db.delete(table, column + " = ?", new String[]{value});
        }
    }
}
