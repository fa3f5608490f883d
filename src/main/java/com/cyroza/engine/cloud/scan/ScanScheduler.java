/*
 * Debounces cache flushes: each request replaces a flush that has not yet started with one due 5
 * seconds later, on a single named thread. The new flush carries the OR of every mode requested
 * since the last release. The ScanTask that runs calls release, which clears the pending mode.
 */
package com.cyroza.engine.cloud.scan;

import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.util.NamedThreadFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanScheduler {
    public static ScheduledFuture scheduledTask;
    public static int pendingMode;
    public static ScheduledExecutorService scheduler;
    /**
     * Set by requestFlush and consumed once by a ScanTask whose mode has bit 4.
     */
    public final static AtomicBoolean flushRequested = new AtomicBoolean(false);

    public static void requestFlush() {
        flushRequested.set(true);
    }

    public static synchronized void scheduleFlush(CloudCacheManager callback, int mode) {
        if (scheduler == null)
            scheduler = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("psr"));
        // A task with positive delay has not started yet and is cancelled without interruption;
        // one already due is left to run.
        if (scheduledTask != null && scheduledTask.getDelay(TimeUnit.MILLISECONDS) > 0) {
            scheduledTask.cancel(false);
        }

        mode |= pendingMode;
        pendingMode = mode;
        scheduledTask = scheduler.schedule(new ScanTask(callback, mode), (long) 5, TimeUnit.SECONDS);
    }

    public static AtomicBoolean getFlushRequested() {
        return flushRequested;
    }

    public static void release() {
        releaseExecutor();
    }

    public static synchronized void releaseExecutor() {
        if (scheduler != null) {
            // The executor is shut down only once the current task is past due, as when release is
            // called from inside that task.
            if (scheduledTask.getDelay(TimeUnit.MILLISECONDS) < 0) {
                scheduler.shutdown();
                scheduler = null;
            }
        }
        scheduledTask = null;
        pendingMode = 0;
    }
}
