package com.cyroza.engine.stats.record;

/** One update failure: when, what was thrown, and the statistics of the update so far. */
public final class ErrorLog {
    /**
     * A plain holder: each field stays 0 or null until its setter is called.
     */
    public long time;
    public Throwable exception;
    public String detail;

    public void setTime(long time) {
        this.time = time;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
