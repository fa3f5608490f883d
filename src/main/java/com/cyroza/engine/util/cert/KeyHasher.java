package com.cyroza.engine.util.cert;

/** 32-bit string hash (31-multiplier, as String.hashCode) over the first length bytes. */
public final class KeyHasher {
    public static int hash(byte[] bytes, int length) {
        int h = 0;
        for (int i = 0; i < length; i++) {
            // Bytes are signed, so 0x80 to 0xFF add negative values, and overflow wraps. Example:
            // {1, 2} gives 31 * 1 + 2 = 33. length must not exceed bytes.length.
            h = 31 * h + bytes[i];
        }
        return h;
    }
}
