/*
 * Wraps android.util.Log at info, debug, warn and error level, and formats printf-style only when
 * arguments are given. The calls that take only a Throwable or only a message log at warn level
 * under the fixed tag "Engine".
 */
package com.cyroza.engine.util;

import android.util.Log;

/** Engine log lines in printf style. */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void log(Throwable error) {
        Log.w("Engine", error);
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    /**
     * With no arguments the text is logged as it is, so a message containing '%' needs no
     * escaping; one or more arguments go through String.format.
     */
    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void logException(Throwable error) {
        log(error);
    }

    public static void logFormatted(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void warn(String message) {
        Log.w("Engine", message);
    }
}
