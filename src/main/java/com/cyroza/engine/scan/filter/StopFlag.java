package com.cyroza.engine.scan.filter;

/** Tells a running search whether it has been asked to stop. */
public interface StopFlag {
    /**
     * Polled during the search; true ends it early.
     */
    boolean isStopped();
}
