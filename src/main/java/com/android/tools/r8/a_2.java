package com.android.tools.r8;

import com.cyroza.engine.util.NameUtils;

/**
 * The R8 outlines the engine's report lines call, under the names StringHelper gives them;
 * StringHelper holds the same three but stays out of the build.
 */
public final class a_2 {
    private a_2() {
    }

    /** Appends the encoded field and the separator. */
    public static void appendTransformedAndChar(String value, StringBuilder sb, char separator) {
        sb.append(NameUtils.encode(value)).append(separator);
    }

    /**
     * Starts a builder that already holds s, for callers that append the rest to it.
     */
    public static StringBuilder newBuilderWithString(String s) {
        return new StringBuilder(s);
    }

    /**
     * Plain concatenation: a null operand becomes the text "null" rather than failing.
     */
    public static String concatStrings(String a, String b) {
        return a + b;
    }
}
