/*
 * Thin wrappers over android.util.Log at debug and error level. The Object[] overloads always pass
 * the text through String.format, even when no arguments are given, unlike Logger's helper.
 */
package com.cyroza.engine.util;

import android.util.Log;

/** Engine log lines in printf style, with an optional throwable. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public static void debug(String tag, String format, Object[] args) {
        Log.d(tag, String.format(format, args));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void error(String tag, String format, Object[] args) {
        Log.e(tag, String.format(format, args));
    }
}
