/*
 * Reads the file once through an 8 KB buffer, so memory use stays flat whatever the file's size.
 */
package com.cyroza.engine.scan.extra;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** MD5 of a file's content, as 32 hex digits; null when it can't be read. */
public final class FileHasher {
    private FileHasher() {
    }

    public static String hash(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            // Signum 1 keeps a digest with its top bit set positive, and %032x puts back leading
            // zero digits so the result is always 32 long.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
