/*
 * Reads the native engine's scan limits and filter settings from a ConfigStore under
 * av.engineOption.* keys. Each limit is a string setting parsed as a long, with -1 for a missing
 * one. The two filter groups are JSON arrays that are applied only when they have exactly the
 * expected length.
 */
package com.cyroza.engine.core;

import android.text.TextUtils;

import com.cyroza.engine.base.config.ConfigStore;
import com.cyroza.engine.security.FilterOptions;
import com.cyroza.engine.security.LimitOptions;

import org.json.JSONArray;

/**
 * 扫描选项读取器，从 ConfigStore 中读取扫描限制和过滤设置。
 */
public final class EngineOptionReader {

    public final ConfigStore config;

    public EngineOptionReader(ConfigStore config) {
        this.config = config;
    }

    /**
     * Each of the thirteen limits is read on its own. An absent or empty value becomes -1, and a
     * non-numeric one makes readLong throw NumberFormatException.
     */
    public final LimitOptions loadScanOption() {
        return new LimitOptions()
            .setTopLimit(readLong("av.engineOption.topLimit"))
            .setApkSize(readLong("av.engineOption.apkSize"))
            .setDexSize(readLong("av.engineOption.dexSize"))
            .setDexApiLength(readLong("av.engineOption.dexAPILength"))
            .setDexApiCount(readLong("av.engineOption.dexAPICount"))
            .setDexStringLength(readLong("av.engineOption.dexStringLength"))
            .setDexStringCount(readLong("av.engineOption.dexStringCount"))
            .setOpDexSize(readLong("av.engineOption.opDexSize"))
            .setOpDexApiCount(readLong("av.engineOption.opDexAPICount"))
            .setMapleSize(readLong("av.engineOption.mapleSize"))
            .setZipApkSize(readLong("av.engineOption.zipApkSize"))
            .setNonApkSize(readLong("av.engineOption.nonApkSize"))
            .setApkHashSize(readLong("av.engineOption.apkHashSize"));
    }

    public final FilterOptions loadFilterSettings() {
        FilterOptions fo = new FilterOptions();

        // fs must be a JSONArray of exactly two entries; otherwise the fs values stay as a new
        // FilterOptions leaves them. An entry that cannot be read as an int becomes -1.
        Object fs = config.getValue("av.engineOption.fs");
        if (fs instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) fs;
            if (jsonArray.length() == 2) {
                fo.setFsFirst(jsonArray.optInt(0, -1));
                fo.setFsSecond(jsonArray.optInt(1, -1));
            }
        }

        // fr works the same way with exactly three doubles. For example, [0.5, "x", 2] sets 0.5,
        // -1.0 and 2.0.
        Object fr = config.getValue("av.engineOption.fr");
        if (fr instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) fr;
            if (jsonArray.length() == 3) {
                fo.setFrFirst(jsonArray.optDouble(0, -1.0d));
                fo.setFrSecond(jsonArray.optDouble(1, -1.0d));
                fo.setFrThird(jsonArray.optDouble(2, -1.0d));
            }
        }

        return fo;
    }

    /**
     * An empty key and an empty value both give -1; any other value must parse as a long.
     */
    private long readLong(String key) {
        String value = TextUtils.isEmpty(key) ? null : (String) config.getValue(key);
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        return Long.parseLong(value);
    }
}
