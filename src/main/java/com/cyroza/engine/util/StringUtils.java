package com.cyroza.engine.util;

/** Null-safe string helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean startsWith(String value, String prefix) {
        // False when either argument is null.
        return value != null && prefix != null && value.startsWith(prefix);
    }

    /** One report field: separators and line breaks become spaces, ends trimmed; null stays null. */
    public static String normalize(String value) {
        // Example: "a;b\r\n" becomes "a b".
        return value == null ? null : value.replaceAll("[;\\r\\n]", " ").trim();
    }
}
