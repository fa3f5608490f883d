package com.cyroza.engine.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset the engine uses for hashing and report text. */
public final class CharsetUtil {
    /**
     * Fixed to UTF-8 so the same text hashes the same whatever the platform's default charset is.
     */
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private CharsetUtil() {
    }
}
