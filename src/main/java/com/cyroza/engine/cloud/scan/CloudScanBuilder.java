/*
 * Collects the dependencies of one CloudScanTask through chained setters, then validates and
 * prepares it. buildScanner requires the engine module, scan configuration and cache manager, and
 * throws for the first one missing. It then tries to create the CloudScanner that the task uses
 * for batch requests. If that creation fails, the task is still returned, marked with the failure
 * state, so callers must check its state rather than expect an exception. Listener, items and
 * latch are not checked here.
 */
package com.cyroza.engine.cloud.scan;

import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.scan.core.config.CloudScanConf;
import com.cyroza.engine.scan.cloud.CloudRequestException;
import com.cyroza.engine.scan.cloud.CloudScanner;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.util.Logger;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CloudScanBuilder {

    /**
     * Each builder holds one task. Every setter writes into it, and each build call returns this
     * same instance.
     */
    public CloudScanTask task = new CloudScanTask();

    public CloudScanTask build() {
        return this.buildScanner(false);
    }

    /**
     * With quiet set, a failed scanner creation is not logged as a warning; the failure state is
     * recorded either way.
     */
    public final CloudScanTask buildScanner(boolean quiet) {
        CloudScanTask pendingTask = this.task;
        if(pendingTask.sdkModule == null) {
            throw new IllegalArgumentException("sdk module not set!");
        } else if(pendingTask.conf == null) {
            throw new IllegalArgumentException("cloud scan conf not set!");
        } else if(pendingTask.cacheManager == null) {
            throw new IllegalArgumentException("cache manager not set!");
        } else {
            try {
                CloudScanTask.setCloudScanner(pendingTask, new CloudScanner(pendingTask.sdkModule, pendingTask.conf));
                // 1: 云扫描器可用
                CloudScanTask.setState(pendingTask, 1);
            } catch (CloudRequestException exception) {
                if(quiet) {
                    exception.getLocalizedMessage();
                } else {
                    Logger.warn("CloudScan", exception.getLocalizedMessage());
                }

                // -1: 云扫描器创建失败
                CloudScanTask.setState(pendingTask, -1);
            }

            return pendingTask;
        }
    }

    public final CloudScanBuilder setSdkModule(AvEngine sdkModule) {
        this.task.sdkModule = sdkModule;
        return this;
    }

    public final CloudScanBuilder setCacheManager(CloudCacheManager cacheManager) {
        this.task.cacheManager = cacheManager;
        return this;
    }

    public final CloudScanBuilder setConf(CloudScanConf conf) {
        this.task.conf = conf;
        return this;
    }

    public final CloudScanBuilder setListener(ScanListener listener) {
        CloudScanTask.setListener(this.task, listener);
        return this;
    }

    public final CloudScanBuilder setItems(List items) {
        this.task.items = items;
        return this;
    }

    public final CloudScanBuilder setLatch(CountDownLatch latch) {
        CloudScanTask.setLatch(this.task, latch);
        return this;
    }
}
