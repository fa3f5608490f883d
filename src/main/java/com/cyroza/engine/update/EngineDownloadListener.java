/*
 * Passes each scaled engine download percentage to EngineUpdater.forwardProgress, together with
 * its updater and listener.
 */
package com.cyroza.engine.update;

import com.cyroza.engine.net.Downloader;

/** Shows an engine download as update progress 13-27. */
public final class EngineDownloadListener implements Downloader.Listener {
    private final EngineUpdater updater;
    private final ProgressListener listener;

    public EngineDownloadListener(EngineUpdater updater, ProgressListener listener) {
        this.updater = updater;
        this.listener = listener;
    }

    @Override
    public void onProgress(int percent) {
        // Multiplying before dividing keeps integer precision: 50% gives 13 + 700/100 = 20, and
        // 100% gives 27.
        EngineUpdater.forwardProgress(updater, listener, 13 + percent * (27 - 13) / 100);
    }
}
