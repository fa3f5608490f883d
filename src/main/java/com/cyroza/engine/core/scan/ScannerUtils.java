package com.cyroza.engine.core.scan;

import com.cyroza.engine.scan.core.ScanRecord;

/** Finishes a verdict before it is reported (the engine module does this). */
public interface ScannerUtils {
    /**
     * Gets the record itself and returns nothing, so every change is made on the record.
     */
    void handle(ScanRecord record);
}
