/*
 * Builds a SqlCloudCache and sets its row limit, raising any limit below 100 to 100 only when
 * getCache is called; for example, withMaxRows(50) followed by getCache yields a limit of 100, so
 * set the limit before taking the store.
 */
package com.cyroza.engine.cache;

import android.content.Context;

public final class SqlCacheConfig {
    public final SqlCloudCache cache;

    public SqlCacheConfig(Context context) {
        this.cache = new SqlCloudCache(context, (byte) 0);
    }

    /** A store in the named database file. */
    public SqlCacheConfig(Context context, String database) {
        this.cache = new SqlCloudCache(context, database);
    }

    public final SqlCacheConfig withMaxRows(int maxRows) {
        SqlCloudCache.putMaxRows(this.cache, maxRows);
        return this;
    }

    public final SqlCloudCache getCache() {
        if (SqlCloudCache.getMaxRows(this.cache) < 100) {
            SqlCloudCache.putMaxRows(this.cache, 100);
        }
        return this.cache;
    }
}
