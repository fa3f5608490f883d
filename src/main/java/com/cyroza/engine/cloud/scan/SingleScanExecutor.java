/*
 * Scans a single record on the calling thread. When a latch is given, it also runs a cloud scan of
 * a copy on a lazily created pool and may start a periodic background scan. The pool has three
 * threads and begins with an ExecutorIdleWatcher, which shuts it down and nulls the field after
 * five quiet seconds; the next submitTask then builds a new pool. Results in state 4 or marked
 * cacheable are stored in the cache manager before being returned.
 */
package com.cyroza.engine.cloud.scan;

import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.core.scan.LocalScanner;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.core.config.CloudScanConf;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.scan.apk.InstalledPackageScanner;
import com.cyroza.engine.util.Logger;
import com.cyroza.engine.util.NamedThreadFactory;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class SingleScanExecutor {
    public final AvEngine engineEnv;
    public LocalScanner scanCallback;
    public final CloudCacheManager cacheManager;
    public final CloudScanConf engineConfig;
    /**
     * Null until the first submitTask and again after the idle watcher shuts the pool down. It is
     * replaced and cleared under monitor.
     */
    public ThreadPoolExecutor threadPool;
    public final ReentrantLock lock;
    public final Object monitor;
    public BackgroundScanner backgroundScan;

    public SingleScanExecutor(AvEngine engineEnv, LocalScanner scanCallback, CloudCacheManager cacheManager, CloudScanConf engineParams) {
        this.engineEnv = engineEnv;
        this.scanCallback = scanCallback;
        this.cacheManager = cacheManager;
        this.engineConfig = engineParams;
        this.lock = new ReentrantLock();
        this.monitor = new Object();
    }

    public static ThreadPoolExecutor getThreadPool(SingleScanExecutor executor) {
        return executor.threadPool;
    }

    /**
     * The watcher keeps one of the three threads busy while the pool lives, so at most two
     * submitted tasks run at once and the rest wait in the unbounded deque.
     */
    private synchronized void submitTask(Runnable task) {
        Logger.debug("SingleScan", "ASBS");
        synchronized (this.monitor) {
            if (this.threadPool == null || this.threadPool.isShutdown()) {
                synchronized (this.monitor) {
                    if (this.threadPool == null || this.threadPool.isShutdown()) {
                        LinkedBlockingDeque queue = new LinkedBlockingDeque();
                        this.threadPool = new ThreadPoolExecutor(
                                3,
                                3,
                                0L,
                                TimeUnit.MILLISECONDS,
                                queue,
                                new NamedThreadFactory("banana")
                        );
                        // Submitted first so the watcher starts counting as soon as the pool
                        // exists.
                        this.threadPool.execute(new ExecutorIdleWatcher(this, (byte) 0));
                    }
                }
            }

            synchronized (this.monitor) {
                if (this.threadPool != null) {
                    this.threadPool.execute(task);
                }

            }
        }
    }

    /**
     * Called by the watcher. After shutdown, tasks already queued still run, but the field is
     * nulled so the next submit creates a fresh pool.
     */
    public static void shutdownThreadPool(SingleScanExecutor executor) {
        synchronized (executor.monitor) {
            if (executor.threadPool != null) {
                executor.threadPool.shutdown();
                executor.threadPool = null;
            }
        }
    }

    /**
     * Blocks the caller for the scan of item. A null latch skips both the background scan and the
     * pooled cloud task.
     */
    public final ScanRecord scan(ScanRecord item, CountDownLatch latch) {
        if (latch != null) {
            int[] backgroundScanParams = this.engineConfig.getBackgroundScanParams();
            int intervalHours = backgroundScanParams[0];
            int intervalCount = backgroundScanParams[1];
            if (intervalHours > 0 && intervalCount > 0) {
                long lastScanTime = this.engineEnv.getDataStore().getLong("BananaScanTime");
                // The interval is computed in long arithmetic. Example: intervalHours 24 gives 24
                // * 3600 * 1000 = 86,400,000 ms, so a stored time more than a day old starts the
                // background scan.
                boolean needUpdate = System.currentTimeMillis() - lastScanTime > intervalHours * 3600L * 1000;
                if (needUpdate) {
                    InstalledPackageScanner scanner = new InstalledPackageScanner(this.engineEnv.getContext(), false, 0);
                    this.lock.lock();

                    try {
                        // Under lock, a new background scan starts only if none exists or the
                        // previous one has finished, so concurrent scan calls start at most one.
                        if (this.backgroundScan == null || this.backgroundScan.isFinished()) {
                            this.backgroundScan = new BackgroundScanBuilder(scanner, intervalCount)
                                    .setCacheManager(this.cacheManager)
                                    .setConf(this.engineConfig)
                                    .setSdkModule(this.engineEnv)
                                    .build();
                            (new Thread(this.backgroundScan, "br")).start();
                        }
                    } finally {
                        this.lock.unlock();
                    }
                }
            }
        }

        LocalScanTask scanTask = new ReportJobBuilder()
                .setContext(this.engineEnv.getContext())
                .setLocalScanner(this.scanCallback)
                .setCacheManager(this.cacheManager)
                .setConf(this.engineConfig)
                .setLatch(latch)
                .setRecord(item)
                .build();
        if (latch != null) {
            // The pooled task gets its own ScanRecord built from item's meta rather than item
            // itself.
            ScanRecord backgroundItem = new ScanRecord(item.meta);
            ArrayList items = new ArrayList();
            items.add(backgroundItem);
            Runnable bgTask = new CloudScanBuilder()
                    .setItems(items)
                    .setConf(this.engineConfig)
                    .setCacheManager(this.cacheManager)
                    .setSdkModule(this.engineEnv)
                    .setLatch(latch)
                    .build();
            this.submitTask(bgTask);
        }

        // Runs on the calling thread while the pooled task may still be running; both tasks were
        // given the same latch.
        ScanRecord result = scanTask.scanWithCloud();
        ScanScheduler.requestFlush();
        // Only finished (state 4) or cacheable results are written to the cache.
        if (result != null && (result.scanState == 4 || result.cacheable)) {
            this.cacheManager.store(result, 4, false);
        }

        return result;
    }

    /**
     * Removes the package's entries from the cache manager; nothing is added.
     */
    public final void addRecord(String package_) {
        this.cacheManager.removeByPackage(package_);
    }

    /**
     * Removes the cache entries that match key through removeByKeyset.
     */
    public final void removeRecord(String key) {
        this.cacheManager.removeByKeyset(key);
    }

}
