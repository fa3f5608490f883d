package com.cyroza.engine.scan.core.config.model;

/**
 * The kind of cloud look-up a request asks for; the cloud scan settings name it and the request
 * carries that name.
 */
public enum ScanType {
    /**
     * Settings name these constants exactly, so renaming one breaks stored values.
     */
    QUICK,
    FULL
}
