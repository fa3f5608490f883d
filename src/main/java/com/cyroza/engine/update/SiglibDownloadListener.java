/*
 * Passes each scaled signature-library download percentage to EngineUpdater.forwardProgress,
 * together with its updater and listener.
 */
package com.cyroza.engine.update;

import com.cyroza.engine.net.Downloader;

/** Shows a signature-library download as update progress 32-95. */
public final class SiglibDownloadListener implements Downloader.Listener {
    private final EngineUpdater updater;
    private final ProgressListener listener;

    public SiglibDownloadListener(EngineUpdater updater, ProgressListener listener) {
        this.updater = updater;
        this.listener = listener;
    }

    @Override
    public void onProgress(int percent) {
        // Multiplying before dividing keeps integer precision: 50% gives 32 + 3150/100 = 63, and
        // 100% gives 95.
        EngineUpdater.forwardProgress(updater, listener, 32 + percent * (95 - 32) / 100);
    }
}
