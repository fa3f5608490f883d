/*
 * Fills one LocalScanTask through its static setters and returns that same task from build(). Each
 * setter writes straight into the task, so setting a helper twice keeps the last value;
 * setCloudScanConf and setConf are the same step.
 */
package com.cyroza.engine.cloud.scan;

import android.content.Context;

import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.core.scan.LocalScanner;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.core.config.CloudScanConf;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/** Builds the local scan job of one record; build() checks that the record and its helpers are set. */
public final class ReportJobBuilder {
    /**
     * Created with the builder, so one builder yields one task and calling build twice returns the
     * same object.
     */
    public final LocalScanTask task = new LocalScanTask((byte) 0);

    public ReportJobBuilder setRecord(ScanRecord record) {
        LocalScanTask.setScanItem(task, record);
        return this;
    }

    public ReportJobBuilder setLocalScanner(LocalScanner localScanner) {
        LocalScanTask.setLocalScanner(task, localScanner);
        return this;
    }

    public ReportJobBuilder setStopFlag(AtomicBoolean stopFlag) {
        LocalScanTask.setCancelled(task, stopFlag);
        return this;
    }

    public ReportJobBuilder setCacheManager(CloudCacheManager cacheManager) {
        LocalScanTask.setCloudQuery(task, cacheManager);
        return this;
    }

    /**
     * Same as setConf, including its return of this builder.
     */
    public ReportJobBuilder setCloudScanConf(CloudScanConf conf) {
        return setConf(conf);
    }

    /** The trust policy, the white-list rules, the fill options and the wait for a cloud answer. */
    public ReportJobBuilder setConf(CloudScanConf conf) {
        // conf must not be null; a null conf throws NullPointerException at its first getter,
        // before any of the four settings is applied.
        LocalScanTask.setTrustChecker(task, conf.getScanPolicy());
        LocalScanTask.setWhiteList(task, conf.getMatchRules());
        LocalScanTask.setScanOptions(task, conf.getEngineSettings());
        LocalScanTask.setCloudTimeout(task, conf.getRetryDelay());
        return this;
    }

    public ReportJobBuilder setContext(Context context) {
        LocalScanTask.setContext(task, context);
        return this;
    }

    public ReportJobBuilder setListener(ScanListener listener) {
        LocalScanTask.setResultListener(task, listener);
        return this;
    }

    public ReportJobBuilder setLatch(CountDownLatch latch) {
        LocalScanTask.setCloudLatch(task, latch);
        return this;
    }

    /**
     * Only the record, local scanner, cache manager and context are checked, in that order, and
     * the first missing one is named in the IllegalArgumentException; the stop flag, conf,
     * listener and latch may stay unset.
     */
    public LocalScanTask build() {
        if (LocalScanTask.getScanItem(task) == null) {
            throw new IllegalArgumentException("scan item not set!");
        } else if (LocalScanTask.getLocalScanner(task) == null) {
            throw new IllegalArgumentException("local scanner not set!");
        } else if (LocalScanTask.getCloudQuery(task) == null) {
            throw new IllegalArgumentException("cache manager not set!");
        } else if (LocalScanTask.getContext(task) == null) {
            throw new IllegalArgumentException("context not set!");
        }
        return task;
    }
}
