package com.cyroza.engine.update;

import com.cyroza.engine.base.UpdateListener;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.report.base.CachedResult;

/**
 * The module's side of an update: where the update servers are, which versions are in use, and
 * how a downloaded engine or signature library is installed. core.update.SignatureUpdater is the
 * engine's host.
 */
public abstract class UpdateHost {
    public final AvEngine module;

    public UpdateHost(AvEngine module) {
        this.module = module;
    }

    /** Installs an engine file; 1 on success, -1 otherwise. */
    public abstract int installFile(String path, String version);

    /** Installs a signature library of the given file type; 1 on success, -1 otherwise. */
    public abstract int installSignature(String path, String version, String type);

    public abstract void addListener(UpdateListener listener);

    public abstract void storeResult(CachedResult result);

    /** The settings key of the signature library's update URL. */
    public abstract String getSigUrlKey();

    /** The settings key of the engine's update URL. */
    public abstract String getEngineUrlKey();

    /** The settings key of the update channel. */
    public abstract String getChannelKey();

    /** The URL path segment of this device's CPU ("" for plain arm). */
    public abstract String getCpuFolder();

    public abstract String getEngineVersion();

    /** The signature library's version, or "total" when a full library is due. */
    public abstract String getSigVersion();

    public abstract void clearCache();
}
