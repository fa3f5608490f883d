/*
 * Collects the dependencies of one ScanDispatcher2 through its static setters and checks them in
 * build. Each setter writes straight into the single dispatcher the builder creates, so build
 * returns that same instance every time, and setters called after build change a dispatcher
 * already handed out. Only the scan filter and the derived scan policy may stay unset.
 */
package com.cyroza.engine.cloud.scan;

import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.core.scan.LocalScanner;
import com.cyroza.engine.scan.cloud.ScanCallback;
import com.cyroza.engine.scan.cloud.ScanSettings;
import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.scan.core.config.CloudScanConf;
import com.cyroza.engine.scan.filter.ScanFilter;
import com.cyroza.engine.scan.apk.DataSource;

public final class ScanDispatcherBuilder2 {
    /**
     * Created once per builder, and build hands out this instance rather than a new one.
     */
    public final ScanDispatcher2 dispatcher = new ScanDispatcher2();

    public final ScanDispatcherBuilder2 setScanType(int scanType) {
        // A value of 0 counts as unset and makes build throw.
        ScanDispatcher2.setScanType(dispatcher, scanType);
        return this;
    }

    public final ScanDispatcherBuilder2 setSdkModule(AvEngine sdkModule) {
        ScanDispatcher2.setSdkModule(dispatcher, sdkModule);
        return this;
    }

    public final ScanDispatcherBuilder2 setCacheManager(CloudCacheManager cacheManager) {
        ScanDispatcher2.setCacheManager(dispatcher, cacheManager);
        return this;
    }

    public final ScanDispatcherBuilder2 setCloudScanConf(CloudScanConf cloudScanConf) {
        ScanDispatcher2.setCloudScanConf(dispatcher, cloudScanConf);
        // Also takes the scan policy from the config, so a null config throws NullPointerException
        // here before build can report it.
        ScanDispatcher2.setScanPolicy(dispatcher, cloudScanConf.getScanPolicy());
        return this;
    }

    public final ScanDispatcherBuilder2 setLocalScanner(LocalScanner localScanner) {
        ScanDispatcher2.setLocalScanner(dispatcher, localScanner);
        return this;
    }

    public final ScanDispatcherBuilder2 setSweep(SweepController sweep) {
        ScanDispatcher2.setSweep(dispatcher, sweep);
        return this;
    }

    public final ScanDispatcherBuilder2 setDataSource(DataSource dataSource) {
        ScanDispatcher2.setDataSource(dispatcher, dataSource);
        return this;
    }

    public final ScanDispatcherBuilder2 setScanCallback(ScanCallback scanCallback) {
        ScanDispatcher2.setScanCallback(dispatcher, scanCallback);
        return this;
    }

    public final ScanDispatcherBuilder2 setScanSettings(ScanSettings scanSettings) {
        ScanDispatcher2.setScanSettings(dispatcher, scanSettings);
        return this;
    }

    /**
     * Optional: build does not check it, and dispatchFound tests it for null.
     */
    public final ScanDispatcherBuilder2 setScanFilter(ScanFilter filter) {
        ScanDispatcher2.setScanFilter(dispatcher, filter);
        return this;
    }

    /**
     * Checks the required fields in a fixed order and throws IllegalArgumentException naming the
     * first one missing; for example, with no sdk module and no data source, only the sdk module
     * is named.
     */
    public final ScanDispatcher2 build() {
        if (ScanDispatcher2.getSdkModule(dispatcher) == null) {
            throw new IllegalArgumentException("sdk module not set!");
        } else if (ScanDispatcher2.getCloudScanConf(dispatcher) == null) {
            throw new IllegalArgumentException("cloud scan conf not set!");
        } else if (ScanDispatcher2.getScanType(dispatcher) == 0) {
            throw new IllegalArgumentException("scan type not set!");
        } else if (ScanDispatcher2.getDataSource(dispatcher) == null) {
            throw new IllegalArgumentException("data source not set!");
        } else if (ScanDispatcher2.getScanCallback(dispatcher) == null) {
            throw new IllegalArgumentException("scan callback not set!");
        } else if (ScanDispatcher2.getLocalScanner(dispatcher) == null) {
            throw new IllegalArgumentException("local scanner not set!");
        } else if (ScanDispatcher2.getCacheManager(dispatcher) == null) {
            throw new IllegalArgumentException("cache manager not set!");
        } else if (ScanDispatcher2.getSweep(dispatcher) == null) {
            throw new IllegalArgumentException("sweep not set!");
        } else if (ScanDispatcher2.getScanSettings(dispatcher) != null) {
            return this.dispatcher;
        } else {
            throw new IllegalArgumentException("scan settings not set!");
        }
    }
}
