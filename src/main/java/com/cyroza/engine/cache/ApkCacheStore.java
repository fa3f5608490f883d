package com.cyroza.engine.cache;

import android.content.Context;

/** The store of finished APK-file results (cache target 4), in its own database file. */
public final class ApkCacheStore extends CacheStoreAdapter {
    public ApkCacheStore(Context context) {
        // A separate file from the scan's avl_results.db, with the same table name.
        super(context, "avl_apk.db", "cloud_cache");
    }
}
