package com.cyroza.engine.util;

import java.util.Collection;

/** Where signer certificates are read from when the package manager gives none. */
public interface SignatureSource {
    /**
     * Null means none. The raw elements are cast to Certificate by extractSignatureInfo, which
     * skips those that fail.
     */
    Collection getCertificates();
}
