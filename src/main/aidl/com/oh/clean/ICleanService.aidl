package com.oh.clean;

/** The clean service's scans; each is keyed by the client's callback binder (JunkCallback or ScanCallback). */
interface ICleanService {
    void scanJunkFile(IBinder mask);
    void cancelScanJunkFile(IBinder mask);
    void scanAppJunk(String fileName, IBinder mask);
    void cancelScanAppJunk(IBinder mask);
    void scanApk(IBinder mask);
    void cancelScanApk(IBinder mask);
    void scanSpace(IBinder mask);
    void cancelScanSpace(IBinder mask);
}
