/*
 * Unchecked exception thrown by CloudRequestConfigBuilder.build() when a required setting is empty
 * or the timeout is too small.
 */
package com.cyroza.engine.scan.cloud;

/**
 * 云扫描配置校验失败时抛出的运行时异常。
 *
 */
public final class CloudRequestException extends RuntimeException {
    public CloudRequestException(final String message) {
        super(message);
    }
}
