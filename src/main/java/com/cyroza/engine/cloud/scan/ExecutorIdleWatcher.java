/*
 * Runs inside the pool it watches and shuts that pool down once it goes idle. Every five seconds
 * it reads the pool's task count, and when two reads in a row match, no task was submitted in
 * between, so it calls shutdownThreadPool.
 */
package com.cyroza.engine.cloud.scan;

/**
 * Checks the thread pool task count periodically.
 * If the count has not changed, the pool is shut down.
 */
public final class ExecutorIdleWatcher implements Runnable {
    public final SingleScanExecutor executor;
    /**
     * Starts at -1, so the first read never matches it: that read is at least 1 because this
     * watcher counts as one of the pool's tasks.
     */
    public long lastTaskCount = -1;

    public ExecutorIdleWatcher(SingleScanExecutor executor) {
        this.executor = executor;
    }

    public ExecutorIdleWatcher(SingleScanExecutor executor, byte unused) {
        this(executor);
    }

    @Override
    public final void run() {
        while (true) {
            synchronized (this) {
                try {
                    wait(5000L);
                } catch (InterruptedException e) {
                }
            }

            long currentTaskCount = SingleScanExecutor.getThreadPool(executor).getTaskCount();
            if (currentTaskCount == this.lastTaskCount) {
                break;
            }

            this.lastTaskCount = currentTaskCount;
        }

        SingleScanExecutor.shutdownThreadPool(executor);
    }
}
