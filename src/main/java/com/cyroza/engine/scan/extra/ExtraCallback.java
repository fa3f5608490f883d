package com.cyroza.engine.scan.extra;

import android.content.pm.PackageInfo;

import com.cyroza.engine.scan.core.FileRecord;

/** Told when install details of a record's package have been filled in. */
public interface ExtraCallback {
    /**
     * Called once the record's package details are filled in.
     */
    void onPackageInfo(FileRecord record, PackageInfo info);
}
