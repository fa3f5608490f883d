/*
 * Wraps one shared preferences file, opened private to the app, with typed getters and setters;
 * each put writes through apply(), so it returns before the change reaches disk.
 */
package com.cyroza.engine.base;

import android.content.Context;
import android.content.SharedPreferences;

/** A module's own key-value store, kept in its shared preferences file. */
public final class DataStore {
    private final SharedPreferences prefs;

    public DataStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // A get right after a put already sees the new value, since apply updates the in-memory
        // copy before the disk write.
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Unset keys read as 0, as in getLong; only getBoolean and getString take their default from
     * the caller.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
