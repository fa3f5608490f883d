package com.cyroza.engine.update;

import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.engine.base.UpdateListener;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.report.EngineHelper;
import com.cyroza.engine.report.base.CachedResult;
import com.cyroza.engine.stats.record.UpdateStatistics;
import com.cyroza.engine.util.DeviceUtils;

import java.io.File;

/**
 * The module's side of an update: where the update servers are, which versions are in use, and
 * how a downloaded engine or signature library is installed. core.update.SignatureUpdater is the
 * engine's host; the members below give EngineUpdater what it asks for in terms of those.
 *
 * <p>Configuration URLs: {@code <engine URL setting>[/<cpu folder>]/update.conf?v=<version>&c=<channel>}
 * and {@code <siglib URL setting>/update.conf?v=<version>&c=<channel>}.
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

    // ---------------------------------------------------------------------------
    // What EngineUpdater asks of its host
    // ---------------------------------------------------------------------------

    /** Downloads go through the engine's net.Downloader. */
    public static boolean useDownloader() {
        return true;
    }

    public final AvEngine getModule() {
        return module;
    }

    /** Where downloaded files wait to be checked and installed. */
    public final String getWorkDir() {
        // The directory files/av/update under the app's private files directory.
        return new File(module.getContext().getFilesDir(), "av/update").getPath();
    }

    public final int getNetworkType() {
        return DeviceUtils.getNetworkType(module.getContext());
    }

    public final int installEngine(String path, String version) {
        return installFile(path, version);
    }

    /** Installs the library; after a success the report lines of the old one are dropped. */
    public final int installSiglib(String path, String version, String fileType) {
        int ret = installSignature(path, version, fileType);
        // Only an exact 1 counts as success; on -1 the cached report lines of the current library
        // stay.
        if (ret == 1) {
            clearCache();
        }
        return ret;
    }

    public final String getCurrentEngineVersion() {
        return getEngineVersion();
    }

    public final String getCurrentSiglibVersion() {
        return getSigVersion();
    }

    public final String getEngineConfUrl(String version) {
        // Only the engine URL gets the CPU folder; the library URL is the same for every CPU.
        return confUrl(getEngineUrlKey(), getCpuFolder(), version);
    }

    public final String getSiglibConfUrl(String version) {
        return confUrl(getSigUrlKey(), "", version);
    }

    public final String getServerEngineConfUrl(String version, ServerConfig server) {
        return onServer(getEngineConfUrl(version), server);
    }

    public final String getServerSiglibConfUrl(String version, ServerConfig server) {
        return onServer(getSiglibConfUrl(version), server);
    }

    public final void reportStatistics(UpdateStatistics statistics) {
        storeResult(statistics);
    }

    /** The update's report lines are written out. */
    public final void onUpdateFinished() {
        EngineHelper.flush();
    }

    private String confUrl(String urlKey, String folder, String version) {
        String base = (String) module.getConfig().getValue(urlKey);
        // An empty string, not null, is returned when the setting or the version is missing, and
        // onServer passes it through unchanged.
        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(version)) {
            return "";
        }
        Uri.Builder url = Uri.parse(base).buildUpon();
        if (!TextUtils.isEmpty(folder)) {
            // A folder such as a/b becomes two segments; one appendPath call would encode the
            // slash.
            for (String segment : folder.split("/")) {
                url.appendPath(segment);
            }
        }
        String channel = (String) module.getConfig().getValue(getChannelKey());
        // Example: base <base>, folder cpu, version 3 gives <base>/cpu/update.conf?v=3, followed
        // by &c=<channel> when a channel is set.
        url.appendPath("update.conf").appendQueryParameter("v", version);
        if (!TextUtils.isEmpty(channel)) {
            url.appendQueryParameter("c", channel);
        }
        return url.build().toString();
    }

    private static String onServer(String url, ServerConfig server) {
        // Empty stays empty, so a missing base URL never turns into a bare server URL.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replaceFirst("^http(s)?://[^/]+/", server.getServerUrl() + "/");
    }
}
