package com.cyroza.engine.security;

/**
 * Callback of the native storage walk: names the file suffix to look for, receives each hit and
 * stops the walk once reset.
 */
public abstract class SearchListener {
    /**
     * volatile, so a reset() made on another thread reaches the walk that polls isStop().
     */
    private volatile boolean stop;

    public abstract String includeSuffix();

    public abstract void onSearch(String path);

    /** Stops the walk that reports to this listener. */
    public void reset() {
        // One-way: nothing clears it, so each walk needs a new listener.
        stop = true;
    }

    public boolean isStop() {
        return stop;
    }
}
