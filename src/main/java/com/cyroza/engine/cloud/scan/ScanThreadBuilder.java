/*
 * Sets the ScanThread's cache manager, cloud settings, module, batch settings and listener, and
 * returns the thread from build() without starting it or checking any field.
 */
package com.cyroza.engine.cloud.scan;

import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.scan.cloud.ScanSettings;
import com.cyroza.engine.scan.core.config.CloudScanConf;

/** Builds the cloud scan thread of a dispatcher scan. */
public final class ScanThreadBuilder {
    public final ScanThread thread = new ScanThread();

    public ScanThreadBuilder setCacheManager(CloudCacheManager cacheManager) {
        thread.cacheManager = cacheManager;
        return this;
    }

    public ScanThreadBuilder setCloudScanConf(CloudScanConf conf) {
        thread.conf = conf;
        return this;
    }

    public ScanThreadBuilder setSdkModule(AvEngine sdkModule) {
        thread.sdkModule = sdkModule;
        return this;
    }

    public ScanThreadBuilder setScanSettings(ScanSettings scanSettings) {
        thread.scanSettings = scanSettings;
        return this;
    }

    public ScanThreadBuilder setListener(ScanListener listener) {
        thread.listener = listener;
        return this;
    }

    /**
     * scanSettings must be set, because the thread's handleMessage reads its batchSize on each
     * pass; a missing listener is passed on to each cloud batch as null.
     */
    public ScanThread build() {
        return thread;
    }
}
