/*
 * Collects a database file name and a table name and hands them to a new CacheStoreAdapter in
 * build(); either one left unset is passed on as null, since build checks nothing.
 */
package com.cyroza.engine.cache;

import android.content.Context;

/** Builds the store of one database file and table. */
public final class CacheStoreBuilder {
    public final Context context;
    public String database;
    public String table;

    public CacheStoreBuilder(Context context) {
        this.context = context;
    }

    public CacheStoreBuilder withDatabase(String database) {
        this.database = database;
        return this;
    }

    public CacheStoreBuilder withTable(String table) {
        this.table = table;
        return this;
    }

    public CacheStore build() {
        return new CacheStoreAdapter(context, database, table);
    }
}
