package com.cyroza.engine.net.util;

/** Reading HTTP settings. */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** Whether a setting (a number, or its text) holds the given value. */
    public static boolean matches(Object setting, int value) {
        if (setting instanceof Number) {
            // intValue truncates, so 8.9 matches 8.
            return ((Number) setting).intValue() == value;
        }
        if (setting instanceof String) {
            try {
                // Spaces around the number are ignored, so " 8 " matches 8.
                return Integer.parseInt(((String) setting).trim()) == value;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }
}
