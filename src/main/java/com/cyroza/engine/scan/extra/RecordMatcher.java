package com.cyroza.engine.scan.extra;

import com.cyroza.engine.scan.core.ScanRecord;

/** Rules that keep a cached or cloud verdict from standing: each rule is a file category. */
public final class RecordMatcher {
    private RecordMatcher() {
    }

    public static boolean matches(ScanRecord record, long[] rules) {
        if (record == null || rules == null) {
            return false;
        }
        for (long rule : rules) {
            // Compares against fileInfo.category, not the record's own category field; a rule 0
            // matches a record whose category is unset.
            if (rule == record.fileInfo.category) {
                return true;
            }
        }
        return false;
    }
}
