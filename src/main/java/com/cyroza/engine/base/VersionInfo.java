package com.cyroza.engine.base;

import com.cyroza.engine.security.AVLA;

/** The version of the engine in use. */
public final class VersionInfo {
    private VersionInfo() {
    }

    /**
     * The same value LocalScanner.getEngineVersion returns; both read it from AVLA.getInstance().
     */
    public static String getVersion() {
        return AVLA.getInstance().getEngineVersion();
    }
}
