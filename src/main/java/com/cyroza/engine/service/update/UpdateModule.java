package com.cyroza.engine.service.update;

import com.cyroza.engine.update.EngineUpdater;
import com.cyroza.engine.update.ProgressListener;
import com.cyroza.engine.update.UpdateHost;

/** The update service of the module: updates the engine and the signature library for its host. */
public final class UpdateModule {
    public final EngineUpdater updater;

    public UpdateModule(UpdateHost host) {
        // One updater per module; it is the updater that turns away a second update while one
        // runs.
        this.updater = new EngineUpdater(host);
    }

    /**
     * Fetches both update configurations, then downloads, checks and installs what is newer, on
     * the calling thread; the bytes installed (0 when all was up to date), or -1 when it failed or
     * another update is running.
     */
    public int update(ProgressListener listener) {
        // Blocks until the update ends and uses the network, so it must not run on the main
        // thread.
        return updater.update(listener, null);
    }
}
