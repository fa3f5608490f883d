/*
 * Wraps SQLiteOpenHelper so callers work table by table through query, update, bulk insert, delete
 * and an update-or-insert, each on the writable handle the helper keeps after first opening it.
 * The schema is created once at version 1, and onUpgrade does nothing.
 */
package com.cyroza.engine.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The result cache's SQLite file: one table, cloud_cache, a row per scanned file keyed by its
 * fast hash. Each call opens the database on first use.
 */
public final class SqliteDatabase extends SQLiteOpenHelper {
    /**
     * Used by the one-argument constructor; another name gives a separate cache file with the same
     * schema.
     */
    public static final String DEFAULT_NAME = "avl_cache.db";

    public SqliteDatabase(Context context) {
        this(context, DEFAULT_NAME);
    }

    public SqliteDatabase(Context context, String name) {
        // No cursor factory and schema version 1, so onCreate runs only when the file does not
        // exist yet.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id autoincrements, so ids of deleted rows are not reused; no column is unique, so
        // nothing here stops two rows from sharing a fast_hash.
        db.execSQL("CREATE TABLE cloud_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, pkg TEXT, hash TEXT,"
                + " fast_hash TEXT, virus_name TEXT, danger_level INTEGER, app_name TEXT, cert_hash TEXT, language TEXT,"
                + " category INTEGER, modify_time INTEGER, state INTEGER, apk_size INTEGER, mf_md5 TEXT, new_keyhash TEXT,"
                + " version_name TEXT, version_code INTEGER, signblock_hash TEXT, keyset_hash TEXT, flag INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy) {
        // No grouping or having clause; the caller owns the returned cursor and must close it.
        return getWritableDatabase().query(table, columns, selection, args, null, null, orderBy);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return getWritableDatabase().update(table, values, where, args);
    }

    public void bulkInsert(String table, ContentValues[] rows) {
        SQLiteDatabase db = getWritableDatabase();
        // All rows commit together: if an insert throws, endTransaction runs without the success
        // mark and every row is rolled back. insert returns -1 on a constraint error instead of
        // throwing, so such a row is skipped while the rest still commit.
        db.beginTransaction();
        try {
            for (ContentValues row : rows) {
                db.insert(table, null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int delete(String table, String where, String[] args) {
        return getWritableDatabase().delete(table, where, args);
    }

    /** Updates the rows that match, or inserts the values when none does. */
    public void replace(String table, ContentValues values, String where, String[] args) {
        // update returns the number of rows changed, so 0 means no match; e.g. where "fast_hash=?"
        // with an unseen hash updates nothing and the same values go in as a new row, so values
        // must also carry the key columns.
        if (update(table, values, where, args) <= 0) {
            getWritableDatabase().insert(table, null, values);
        }
    }
}
