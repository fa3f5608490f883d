package com.cyroza.engine.update;

/** Hears an update: its state, its progress (0-100) and its end. */
public interface ProgressListener {
    /** 1 started, 2 nothing to download, 3 downloading a new engine or signature library. */
    void onStateChanged(int state);

    /**
     * 0-100 over the whole update, not per download.
     */
    void onProgress(int progress);

    /** The bytes the update brought (0 when all was up to date), or -1 when it failed. */
    void onFinished(int result);
}
