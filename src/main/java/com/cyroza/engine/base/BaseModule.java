/*
 * Holds what each engine module shares: the context from its ModuleConfig, a ConfigStore built on
 * that same context, and a DataStore made on first use and named after the module.
 */
package com.cyroza.engine.base;

import android.content.Context;

import com.cyroza.engine.base.config.ConfigStore;

/** An engine module: its context, its settings and its own key-value store. */
public abstract class BaseModule {
    private final ModuleConfig moduleConfig;
    private final ConfigStore config;
    private DataStore dataStore;

    public BaseModule(ModuleConfig moduleConfig) {
        this.moduleConfig = moduleConfig;
        this.config = new ConfigStore(moduleConfig.getContext());
    }

    public abstract String getModuleName();

    public final Context getContext() {
        return moduleConfig.getContext();
    }

    public final ConfigStore getConfig() {
        return config;
    }

    /**
     * Synchronized so concurrent first calls share one store; its preferences file is engine_ plus
     * the module name, e.g. engine_av for the "av" module.
     */
    public final synchronized DataStore getDataStore() {
        if (dataStore == null) {
            dataStore = new DataStore(getContext(), "engine_" + getModuleName());
        }
        return dataStore;
    }
}
