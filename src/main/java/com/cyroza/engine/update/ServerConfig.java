package com.cyroza.engine.update;

import android.text.TextUtils;

/** Another update server: when enabled, its scheme and host replace those of every update URL. */
public final class ServerConfig {
    private final String serverUrl;

    /** serverUrl: scheme and host, such as "http://127.0.0.1:8737"; empty disables it. */
    public ServerConfig(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public boolean isEnabled() {
        // Null and empty both disable it; the form of the URL is not checked.
        return !TextUtils.isEmpty(serverUrl);
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
