package com.cyroza.engine.cloud.scan;

import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.scan.apk.DataSource;
import com.cyroza.engine.scan.core.config.CloudScanConf;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes the cloud answers in the result cache in the background: the first count records of
 * the source go to the cloud, and the time of the run is kept as BananaScanTime.
 */
public final class BackgroundScanner implements Runnable {
    public final DataSource source;
    public final int count;
    public CloudCacheManager cacheManager;
    public CloudScanConf conf;
    public AvEngine sdkModule;
    private volatile boolean finished;

    public BackgroundScanner(DataSource source, int count) {
        this.source = source;
        this.count = count;
    }

    @Override
    public void run() {
        try {
            // The source is loaded in full; only the first count records are sent.
            List records = source.load();
            // Copied so the batch is not a view on the source's list. A count above the size takes
            // every record, for example 50 of 30 gives 30.
            List batch = new ArrayList(records.subList(0, Math.min(count, records.size())));
            new CloudScanBuilder()
                    .setItems(batch)
                    .setConf(conf)
                    .setCacheManager(cacheManager)
                    .setSdkModule(sdkModule)
                    .build()
                    .run();
            // Recorded only when the cloud run returns without throwing.
            sdkModule.getDataStore().putLong("BananaScanTime", System.currentTimeMillis());
        } finally {
            // Set even when the run throws, so a caller polling isFinished sees the end.
            finished = true;
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
