package com.cyroza.engine.util.cert;

import android.util.Base64;

import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Collection;

/** Certificate helpers for the signer-key hash. */
public final class CertUtils {
    private CertUtils() {
    }

    public static Certificate getFirstCertificate(Collection certificates) {
        // The collection must not be empty, or next throws NoSuchElementException. "First" is the
        // collection's own iteration order.
        return (Certificate) certificates.iterator().next();
    }

    /** The key's encoded form in Base64, or null when it has none. */
    public static String encodePublicKey(PublicKey key) {
        byte[] encoded = key.getEncoded();
        return encoded == null ? null : Base64.encodeToString(encoded, Base64.NO_WRAP);
    }
}
