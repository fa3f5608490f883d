package com.cyroza.engine.stats.record;

/** Update result codes: "00000" for success, else the stage digit and the four failure digits. */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static String build(String stage, String code) {
        // Example: stage "1" with code "0042" gives "10042"; the lengths are not checked.
        return stage + code;
    }
}
