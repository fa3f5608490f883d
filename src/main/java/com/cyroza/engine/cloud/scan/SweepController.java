package com.cyroza.engine.cloud.scan;

/** The stop switch a dispatcher scan pulls first when it ends. */
public final class SweepController {
    /**
     * Volatile so the scan's threads see a stop that another thread sets.
     */
    public volatile boolean stopped;

    public void stop() {
        stopped = true;
    }
}
