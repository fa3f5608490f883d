/*
 * Holder for the endpoint, credentials, channel, debug flag, timeout and scan type of a cloud scan
 * request. Its fields are public and are filled by CloudRequestConfigBuilder, which checks them in
 * build(); the getters only read them.
 */
package com.cyroza.engine.scan.cloud;

import com.cyroza.engine.scan.core.config.model.ScanType;

/**
 * 云扫描请求配置：封装云扫描 endpoint、应用标识、超时等参数。
 * <p>
 * 由 {@link CloudRequestConfigBuilder} 构造。
 * </p>
 *
 */
public final class CloudRequestConfig {

    public String url;
    public String appId;
    public String secretKey;
    public String channel;
    public boolean debug;
    /**
     * A timeout of 0 is treated as unset by the builder and replaced with 5000.
     */
    public int timeout;
    public ScanType type;

    public String getUrl() {
        return this.url;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public String getChannel() {
        return this.channel;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public ScanType getType() {
        return this.type;
    }
}
