/*
 * Fluent builder that fills one CloudRequestConfig through chained setters and checks it in
 * build(). build() throws CloudRequestException for an empty URL, app id or secret key, in that
 * order. It replaces a zero timeout with 5000 and rejects any timeout below 50.
 */
package com.cyroza.engine.scan.cloud;

import android.text.TextUtils;

import com.cyroza.engine.scan.core.config.model.ScanType;

/**
 * 云扫描请求配置的建造器，负责校验 URL / AppId / SecretKey / 超时 等参数。
 *
 */
public final class CloudRequestConfigBuilder {

    /**
     * build() returns this same instance, so setters called after build() still change the
     * returned config.
     */
    public final CloudRequestConfig config;

    public CloudRequestConfigBuilder() {
        config = new CloudRequestConfig();
    }

    public CloudRequestConfig build() {
        // TextUtils.isEmpty treats null and the empty string alike, so an unset field and an empty
        // one both fail.
        if (TextUtils.isEmpty(config.getUrl())) {
            throw new CloudRequestException("request url is null or unset!");
        }
        if (TextUtils.isEmpty(config.getAppId())) {
            throw new CloudRequestException("app id is null or unset!");
        }
        if (TextUtils.isEmpty(config.getSecretKey())) {
            throw new CloudRequestException("secret key is null or unset!");
        }

        // The default is applied before the range check, so an unset timeout passes. For example,
        // 0 becomes 5000, while 30 or -1 throws.
        if (config.getTimeout() == 0) {
            config.timeout = 5000;
        }

        if (config.getTimeout() < 50) {
            throw new CloudRequestException("connect timeout is negative or too small!");
        }
        return config;
    }

    /**
     * The value is stored as given; it is checked only in build().
     */
    public CloudRequestConfigBuilder setConnectTimeout(final int timeout) {
        config.timeout = timeout;
        return this;
    }

    public CloudRequestConfigBuilder setType(final ScanType type) {
        config.type = type;
        return this;
    }

    public CloudRequestConfigBuilder setUrl(final String url) {
        config.url = url;
        return this;
    }

    public CloudRequestConfigBuilder setDebug(final boolean debug) {
        config.debug = debug;
        return this;
    }

    public CloudRequestConfigBuilder setAppId(final String appId) {
        config.appId = appId;
        return this;
    }

    public CloudRequestConfigBuilder setSecretKey(final String secretKey) {
        config.secretKey = secretKey;
        return this;
    }

    public CloudRequestConfigBuilder setChannel(final String channel) {
        config.channel = channel;
        return this;
    }
}
