package com.cyroza.engine.scan.core.config.model;

/** Feature switches of a scan, by bit. */
public interface ScanConfig {
    /**
     * Callers pass a single bit, such as 256.
     */
    boolean isEnabled(int feature);
}
