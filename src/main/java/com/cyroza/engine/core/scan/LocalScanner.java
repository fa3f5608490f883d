package com.cyroza.engine.core.scan;

import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.security.AVLA;

/**
 * Runs the native engine's local scan on one record and puts the verdict on it: the virus name
 * and its description, both null for a clean file.
 */
public final class LocalScanner {

    public ScanRecord scan(ScanRecord record) {
        String[] result = AVLA.getInstance().scanEx(record.getPath(), new int[3], null);
        boolean hit = result != null && result.length > 0;
        record.virusName = hit ? result[0] : null;
        record.resultDetail = hit && result.length > 1 ? result[1] : null;
        return record;
    }
}
