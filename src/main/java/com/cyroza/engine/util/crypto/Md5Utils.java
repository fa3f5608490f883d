/*
 * Hashes text as UTF-8 with MD5 and prints the 16-byte digest as 32 lowercase, zero-padded hex
 * digits, the same form that UpdateConf.getMd5 returns.
 */
package com.cyroza.engine.util.crypto;

import com.cyroza.engine.util.CharsetUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of text, as 32 hex digits. A file's MD5 is scan.extra.FileHasher.hash. */
public final class Md5Utils {
    private Md5Utils() {
    }

    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(CharsetUtil.DEFAULT_CHARSET));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
