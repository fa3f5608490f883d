package com.cyroza.engine.base;

import com.cyroza.engine.core.AvEngine;

import java.util.concurrent.ConcurrentHashMap;

/** The registry of the engine's modules, by module name ("av"). */
public final class ConfigManager {
    /**
     * Concurrent map, since lookups from scan threads can overlap with init registering a module.
     */
    private static final ConcurrentHashMap<String, AvEngine> MODULES = new ConcurrentHashMap<>();

    private ConfigManager() {
    }

    /** Registers a module, replacing an earlier one of the same name. */
    public static void register(AvEngine module) {
        MODULES.put(module.getModuleName(), module);
    }

    /**
     * Null when no module of that name is registered.
     */
    public static AvEngine getModule(String name) {
        return MODULES.get(name);
    }
}
