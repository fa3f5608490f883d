package com.cyroza.engine.service.update;

import com.cyroza.engine.update.UpdateHost;

/** The update service of the module: updates the engine and the signature library for its host. */
public final class UpdateModule {
    public final UpdateHost host;

    public UpdateModule(UpdateHost host) {
        this.host = host;
    }
}
