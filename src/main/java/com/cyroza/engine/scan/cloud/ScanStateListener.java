package com.cyroza.engine.scan.cloud;

import com.cyroza.engine.core.scan.ScannerUtils;

/** The engine side of a dispatcher scan: hands out what finishes each verdict. */
public interface ScanStateListener {
    /**
     * Asked for the component that finishes each verdict of the scan.
     */
    ScannerUtils getScanComponent();
}
