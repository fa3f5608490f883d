package com.oh.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background executor. It grows on demand, so a task may wait on tasks that it
 * submits itself without starving the pool.
 */
public final class ExecutorHolder {
    /**
     * No upper limit on threads; idle threads are kept for 60 seconds.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private ExecutorHolder() {
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
