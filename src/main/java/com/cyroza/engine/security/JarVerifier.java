package com.cyroza.engine.security;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads the signer certificates of an APK (a signed jar) and hashes them.
 */
public final class JarVerifier implements Closeable {
    private final JarFile jarFile;
    private Collection<Certificate> certificates;

    public JarVerifier(String path) throws IOException {
        // true has JarFile verify signatures, which getCertificates depends on.
        this.jarFile = new JarFile(path, true);
    }

    /** Certificates that sign the first entry outside META-INF, or null when unsigned. */
    public synchronized Collection<Certificate> getCertificates() {
        // Only a found signer set is kept. After a null result, the next call walks the entries
        // again.
        if (certificates != null) {
            return certificates;
        }
        byte[] buffer = new byte[8192];
        Enumeration<JarEntry> entries = jarFile.entries();
        try {
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // META-INF holds the signature files themselves, and directories have no content
                // to sign.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // Certificates are known only once the entry has been read to its end.
                try (InputStream in = jarFile.getInputStream(entry)) {
                    while (in.read(buffer) > 0) {
                    }
                }
                Certificate[] certs = entry.getCertificates();
                // Only the first content entry is checked, so its signers stand for the whole APK.
                certificates = certs == null ? null : Arrays.asList(certs);
                return certificates;
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        // A jar holding only directories or META-INF entries has no content to be signed.
        return null;
    }

    /** MD5 of the first signer certificate, or null when unsigned. */
    public String getSignatureHash() {
        Collection<Certificate> certs = getCertificates();
        if (certs == null || certs.isEmpty()) {
            return null;
        }
        try {
            // Only the first certificate is hashed, in the order the entry's certificate array
            // gives.
            byte[] digest = MessageDigest.getInstance("MD5").digest(certs.iterator().next().getEncoded());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void close() throws IOException {
        jarFile.close();
    }
}
