package com.cyroza.engine.scan.filter;

import com.cyroza.engine.scan.core.ScanRecord;

/** Records a dispatcher scan reports at once without scanning them. */
public interface ScanFilter {
    /**
     * True reports the record at once; false sends it to be scanned.
     */
    boolean matches(ScanRecord record);
}
