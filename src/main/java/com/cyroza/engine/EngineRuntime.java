package com.cyroza.engine;

import android.content.Context;

import com.cyroza.engine.base.ConfigManager;
import com.cyroza.engine.base.DataStore;

/** The running engine's context and store: those of the "av" module that AVLEngine.init registered. */
public final class EngineRuntime {
    private EngineRuntime() {
    }

    /**
     * Throws NullPointerException when no "av" module is registered, that is, before
     * AVLEngine.init.
     */
    public static Context getContext() {
        return ConfigManager.getModule("av").getContext();
    }

    public static DataStore getDataStore() {
        return ConfigManager.getModule("av").getDataStore();
    }
}
