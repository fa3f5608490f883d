/*
 * Adapts a JarVerifier opened on a file path to the SignatureSource interface, so PackageUtils can
 * read that file's certificates; the caller must call close when done.
 */
package com.cyroza.engine.scan.extra;

import com.cyroza.engine.security.JarVerifier;
import com.cyroza.engine.util.IoUtils;
import com.cyroza.engine.util.SignatureSource;

import java.io.IOException;
import java.util.Collection;

public final class JarSignatureReader implements SignatureSource {
    public final JarVerifier jarFile;

    public JarSignatureReader(String str) throws IOException {
        this.jarFile = new JarVerifier(str);
    }

    public final void close() {
        IoUtils.closeQuietly(this.jarFile);
    }

    @Override
    public final Collection getCertificates() {
        return this.jarFile.getCertificates();
    }
}
