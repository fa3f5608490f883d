/*
 * Names each thread it creates with the pool name plus a running number.
 */
package com.cyroza.engine.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Threads named after their pool: "name-1", "name-2", ... */
public final class NamedThreadFactory implements ThreadFactory {
    private final String name;
    /**
     * incrementAndGet is atomic and starts at 1, so threads created at the same time still get
     * distinct names such as "scan-1" and "scan-2".
     */
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
