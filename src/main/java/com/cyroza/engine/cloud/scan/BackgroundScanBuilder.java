/*
 * Creates the BackgroundScanner at once from its source and count, lets the setters fill in its
 * cache manager, settings and module, and returns that scanner from build().
 */
package com.cyroza.engine.cloud.scan;

import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.scan.apk.DataSource;
import com.cyroza.engine.scan.core.config.CloudScanConf;

/** Builds a background cloud refresh over a record source. */
public final class BackgroundScanBuilder {
    public final BackgroundScanner scanner;

    public BackgroundScanBuilder(DataSource source, int count) {
        this.scanner = new BackgroundScanner(source, count);
    }

    public BackgroundScanBuilder setCacheManager(CloudCacheManager cacheManager) {
        scanner.cacheManager = cacheManager;
        return this;
    }

    public BackgroundScanBuilder setConf(CloudScanConf conf) {
        scanner.conf = conf;
        return this;
    }

    public BackgroundScanBuilder setSdkModule(AvEngine sdkModule) {
        scanner.sdkModule = sdkModule;
        return this;
    }

    /**
     * All three helpers are required, since the scanner's run uses each of them; build returns the
     * same instance on every call, not a new one.
     */
    public BackgroundScanner build() {
        if (scanner.cacheManager == null || scanner.conf == null || scanner.sdkModule == null) {
            throw new IllegalArgumentException("background scan not set up!");
        }
        return scanner;
    }
}
