package com.cyroza.engine.module;

/** A module whose settings can be read again after a download changed them. */
public interface MutableConfig {
    /**
     * Must drop whatever the module read before, so the changed files take effect.
     */
    void reload();
}
