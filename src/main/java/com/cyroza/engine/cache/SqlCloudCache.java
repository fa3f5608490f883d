/*
 * Keeps scan records in the SQLite table cloud_cache, keyed by each record's fast hash, converting
 * rows with cursorToEntry and records with toContentValues. Lookups go by fast hash or by package
 * plus key hashes, and each hit runs ScanRecord.copyFields between the querying record and the
 * row's record. Query errors are swallowed and read as "not found". Writes keep only records in
 * states 2, 3, 4, 5, 8, 10 or 11. maxRows bounds the table only when trimOldest runs.
 */
package com.cyroza.engine.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.text.TextUtils;

import com.cyroza.engine.db.SqliteDatabase;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.cloud.extra.Language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class SqlCloudCache implements CacheStore {
    public final SqliteDatabase db;
    /**
     * volatile so that a limit set through setMaxRows is seen by trimOldest on any thread; it is 0
     * until set, and SqlCacheConfig.getCache raises it to at least 100.
     */
    public volatile int maxRows;

    /**
     * The byte argument is ignored; it only gives this constructor its own signature.
     */
    public SqlCloudCache(Context context, byte marker) {
        this(context);
    }

    public SqlCloudCache(Context context) {
        this.db = new SqliteDatabase(context);
    }

    /** A store in the named database file instead of the default one. */
    public SqlCloudCache(Context context, String database) {
        this.db = new SqliteDatabase(context, database);
    }

    /**
     * Static accessors used by SqlCacheConfig; putMaxRows returns the value it stored.
     */
    public static int getMaxRows(SqlCloudCache cache) {
        return cache.maxRows;
    }

    public static int putMaxRows(SqlCloudCache cache, int maxRows) {
        cache.maxRows = maxRows;
        return maxRows;
    }

    public final void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /**
     * Reads the row the cursor is already on and does not advance it.
     */
    public static ScanRecord cursorToEntry(Cursor cursor) {
        String fastHash = cursor.getString(cursor.getColumnIndex("fast_hash"));
        ScanRecord entry = new ScanRecord(fastHash);
        entry.fileInfo.path = cursor.getString(cursor.getColumnIndex("path"));
        entry.fileInfo.setPackageName(cursor.getString(cursor.getColumnIndex("pkg")));
        entry.hash = cursor.getString(cursor.getColumnIndex("hash"));
        entry.virusName = cursor.getString(cursor.getColumnIndex("virus_name"));
        entry.fileInfo.certHash = cursor.getString(cursor.getColumnIndex("cert_hash"));
        // The stored app name is used only if it was saved under the current language; otherwise
        // the record's app name is not set from the row.
        String currentLang = Language.getLanguage();
        String cursorLang = cursor.getString(cursor.getColumnIndex("language"));
        if (currentLang != null && currentLang.equals(cursorLang)) {
            entry.fileInfo.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
        }
        entry.category = cursor.getInt(cursor.getColumnIndex("category"));
        entry.modifyTime = cursor.getLong(cursor.getColumnIndex("modify_time"));
        entry.state = cursor.getInt(cursor.getColumnIndex("state"));
        entry.apkSize = cursor.getLong(cursor.getColumnIndex("apk_size"));
        entry.mfMd5 = cursor.getString(cursor.getColumnIndex("mf_md5"));
        entry.keyHash = cursor.getString(cursor.getColumnIndex("new_keyhash"));
        entry.fileInfo.versionName = cursor.getString(cursor.getColumnIndex("version_name"));
        entry.fileInfo.versionCode = cursor.getInt(cursor.getColumnIndex("version_code"));
        entry.signBlockHash = cursor.getString(cursor.getColumnIndex("signblock_hash"));
        entry.keysetHash = cursor.getString(cursor.getColumnIndex("keyset_hash"));
        int flagVal = cursor.getInt(cursor.getColumnIndex("flag"));
        // Flag bit 1 maps to installed and bit 2 maps to system, mirroring toContentValues.
        if ((flagVal & 1) != 0) {
            entry.fileInfo.installed = true;
        }
        if ((flagVal & 2) != 0) {
            entry.fileInfo.system = true;
        }
        // States 3 and 10 with no virus name get the label "W"; in every other case the label is
        // the virus name, which may be null.
        if (entry.state == 3 || entry.state == 10) {
            if (TextUtils.isEmpty(entry.virusName)) {
                entry.fileInfo.riskLabel = "W";
                return entry;
            }
            entry.fileInfo.riskLabel = entry.virusName;
            return entry;
        }
        entry.fileInfo.riskLabel = entry.virusName;
        return entry;
    }

    @Override
    public final ScanRecord queryByHash(ScanRecord entry) {
        String fastHash = entry.fastHash();
        if (TextUtils.isEmpty(fastHash)) {
            return null;
        }
        // The hash is bound as a parameter, not placed in the SQL text, and only the first
        // matching row is used.
        String selection = String.format(Locale.getDefault(), "%s = ?", "fast_hash");
        String[] selectionArgs = {fastHash};
        ScanRecord found = null;
        Cursor c = null;
        try {
            c = this.db.query("cloud_cache", null, selection, selectionArgs, null);
            if (c != null && c.moveToNext()) {
                ScanRecord result = cursorToEntry(c);
                found = result;
                ScanRecord.copyFields(entry, result);
            }
        } catch (Exception ignored) {
            // query errors are ignored
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return found;
    }

    /**
     * Appends " AND column = ?" and its argument only for a non-empty value; for example, keyHash
     * "k" with an empty keysetHash gives "pkg = ? AND new_keyhash = ?" with the arguments [pkg,
     * "k"].
     */
    public static void appendCondition(StringBuffer sql, List args, String column, String value) {
        if (!TextUtils.isEmpty(value)) {
            sql.append(String.format(Locale.getDefault(), " AND %s = ?", column));
            args.add(value);
        }
    }

    /**
     * Needs the package name and at least one of the two key hashes; otherwise it returns null
     * without querying.
     */
    private ScanRecord queryByPkgAndKeys(ScanRecord entry) {
        String pkg = entry.fileInfo.getPackageName();
        String keyHash = entry.keyHash;
        String keysetHash = entry.keysetHash;
        if (TextUtils.isEmpty(pkg) || (TextUtils.isEmpty(keyHash) && TextUtils.isEmpty(keysetHash))) {
            return null;
        }
        StringBuffer sql = new StringBuffer(String.format(Locale.getDefault(), "%s = ?", "pkg"));
        List args = new ArrayList();
        args.add(pkg);
        appendCondition(sql, args, "new_keyhash", keyHash);
        appendCondition(sql, args, "keyset_hash", keysetHash);
        String[] argsArr = new String[args.size()];
        args.toArray(argsArr);
        ScanRecord found = null;
        Cursor c = null;
        try {
            c = this.db.query("cloud_cache", null, sql.toString(), argsArr, null);
            if (c != null && c.moveToNext()) {
                ScanRecord result = cursorToEntry(c);
                found = result;
                ScanRecord.copyFields(entry, result);
            }
        } catch (Exception ignored) {
            // query errors are ignored
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return found;
    }

    @Override
    public final ScanRecord queryByMode(ScanRecord entry, int mode) {
        switch (mode) {
            case 0:
                return queryByHash(entry);
            case 1:
                return queryByPkgAndKeys(entry);
            default:
                return null;
        }
    }

    @Override
    public final HashMap queryAll() {
        HashMap queryResult = new HashMap();
        Cursor cursor = null;
        try {
            // Reads the whole table; rows sharing a fast hash collapse into one map entry with the
            // later row winning, and a failure partway returns the rows gathered so far.
            cursor = this.db.query("cloud_cache", null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ScanRecord entry = cursorToEntry(cursor);
                    queryResult.put(entry.fastHash(), entry);
                }
            }
        } catch (Exception ignored) {
            ignored.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return queryResult;
    }

    /**
     * Always stores the current language, which is what cursorToEntry later compares before taking
     * app_name back.
     */
    public static ContentValues toContentValues(ScanRecord entry) {
        ContentValues cv = new ContentValues();
        cv.put("path", entry.fileInfo.path);
        cv.put("pkg", entry.fileInfo.getPackageName());
        cv.put("hash", entry.hash);
        cv.put("fast_hash", entry.fastHash());
        cv.put("virus_name", entry.virusName);
        cv.put("danger_level", Integer.valueOf(entry.dangerLevel));
        cv.put("app_name", entry.fileInfo.getAppName());
        cv.put("cert_hash", entry.fileInfo.certHash);
        cv.put("language", Language.getLanguage());
        cv.put("category", Integer.valueOf(entry.category));
        cv.put("modify_time", Long.valueOf(entry.modifyTime));
        cv.put("state", Integer.valueOf(entry.state));
        cv.put("apk_size", Long.valueOf(entry.apkSize));
        cv.put("mf_md5", entry.mfMd5);
        cv.put("new_keyhash", entry.keyHash);
        cv.put("version_name", entry.fileInfo.versionName);
        cv.put("version_code", Long.valueOf(entry.fileInfo.versionCode));
        cv.put("signblock_hash", entry.signBlockHash);
        cv.put("keyset_hash", entry.keysetHash);
        // For example, installed and system both true give flag 3, and neither gives 0.
        int flagVal = 0;
        if (entry.fileInfo.installed) {
            flagVal = 0 | 1;
        }
        if (entry.fileInfo.system) {
            flagVal |= 2;
        }
        cv.put("flag", Integer.valueOf(flagVal));
        return cv;
    }

    @Override
    public final synchronized void upsertAll(List results) {
        if (results == null) {
            return;
        }
        if (results.isEmpty()) {
            return;
        }
        List<ContentValues> insertBatch = new ArrayList<>();
        String whereClause = String.format(Locale.getDefault(), "%s = ?", "fast_hash");
        for (ScanRecord result : (List<ScanRecord>) results) {
            // Records in other states are skipped without any write.
            if (result.state == 4 || result.state == 3 || result.state == 10 || result.state == 5 || result.state == 2 || result.state == 8 || result.state == 11) {
                String id = result.fastHash();
                if (!TextUtils.isEmpty(id)) {
                    String[] bindArgs = {id};
                    ContentValues cv = toContentValues(result);
                    // Tries an update first; a hash that changes 0 rows is queued, and all queued
                    // rows go in a single bulkInsert after the loop.
                    int rows = this.db.update("cloud_cache", cv, whereClause, bindArgs);
                    if (rows <= 0) {
                        insertBatch.add(cv);
                    }
                    // After being written, records outside states 8 and 11 have their PackageInfo
                    // set to null.
                    if (result.state != 8 && result.state != 11) {
                        result.fileInfo.setPackageInfo((PackageInfo) null);
                    }
                }
            }
        }
        if (!insertBatch.isEmpty()) {
            insertBatch.size();
            this.db.bulkInsert("cloud_cache", insertBatch.toArray(new ContentValues[insertBatch.size()]));
        }
    }

    @Override
    public final void trimOldest() {
        String[] cols = {"modify_time"};
        Cursor cursor = this.db.query("cloud_cache", cols, null, null, "modify_time DESC");
        if (cursor == null) {
            return;
        }
        if (cursor.getCount() <= this.maxRows) {
            cursor.close();
            return;
        }
        if (!cursor.moveToPosition(this.maxRows)) {
            cursor.close();
            return;
        }
        long cutoff = cursor.getLong(cursor.getColumnIndex("modify_time"));
        cursor.close();
        String whereClause = String.format(Locale.getDefault(), "%s <= ?", "modify_time");
        String[] bindArgs = {String.valueOf(cutoff)};
        this.db.delete("cloud_cache", whereClause, bindArgs);
    }

    @Override
    public final synchronized void updateByHash(ScanRecord result) {
        if (result.state != 4 && result.state != 3 && result.state != 10 && result.state != 5 && result.state != 2 && result.state != 8 && result.state != 11) {
            return;
        }
        if (result.state != 8) {
            if (result.state != 11) {
                String id = result.fastHash();
                if (!TextUtils.isEmpty(id)) {
                    String whereClause = String.format(Locale.getDefault(), "%s = ?", "fast_hash");
                    String[] bindArgs = {id};
                    ContentValues cv = toContentValues(result);
                    this.db.replace("cloud_cache", cv, whereClause, bindArgs);
                    return;
                }
                return;
            }
        }
        // The existence check goes through queryByHash, which on a hit also runs
        // ScanRecord.copyFields on this record.
        if (queryByMode(result, 0) == null) {
            String id2 = result.fastHash();
            if (TextUtils.isEmpty(id2)) {
                return;
            }
            String whereClause2 = String.format(Locale.getDefault(), "%s = ?", "fast_hash");
            String[] bindArgs2 = {id2};
            ContentValues cv2 = toContentValues(result);
            this.db.replace("cloud_cache", cv2, whereClause2, bindArgs2);
        }
    }
}
