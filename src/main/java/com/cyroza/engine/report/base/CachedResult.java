package com.cyroza.engine.report.base;

import android.text.TextUtils;

import com.cyroza.engine.base.VersionInfo;
import com.cyroza.engine.util.NameUtils;

/** A report line the engine keeps until it is written out (report.EngineHelper). */
public abstract class CachedResult {
    public static final String EMPTY = "";

    /** Used by encodeField in place of an empty value, where a line passes it. */
    public String fallbackKey;

    /** The line, fields separated by ';'. */
    public abstract String serialize();

    /** The device id of a record that brings none. */
    public static String getDefaultId() {
        return EMPTY;
    }

    /** The engine version the line is written by. */
    public String getVersion() {
        return VersionInfo.getVersion();
    }

    /** def when the value is the sentinel (null included), else the value. */
    public static String orDefault(String value, String sentinel, String def) {
        // TextUtils.equals treats two nulls as equal, so orDefault(null, null, "-") gives "-".
        return TextUtils.equals(value, sentinel) ? def : value;
    }

    /** The encoded value, or the encoded fallback when the value is empty, or def when both are. */
    public static String encodeField(String value, String fallback, String def) {
        String field = TextUtils.isEmpty(value) ? fallback : value;
        // def is returned as it is, not encoded. (null, "k", "-") encodes "k", while (null, null,
        // "-") gives "-".
        return TextUtils.isEmpty(field) ? def : encodeValue(field);
    }

    public static String encodeValue(String value) {
        return NameUtils.encode(value);
    }
}
