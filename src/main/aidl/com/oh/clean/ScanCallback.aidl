package com.oh.clean;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

/** Results of an APK or space scan; onError(null) ends a scan that finished normally. */
interface ScanCallback {
    void onFileTypeFound(in FileTypeInfo info);
    void onError(in CleanError error);
}
