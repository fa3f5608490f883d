/*
 * Checked exception for a failed cloud request. CloudScanner.scanBatch catches it, sleeps and
 * retries, and counts a SocketTimeoutException cause as a timeout.
 */
package com.cyroza.engine.scan.cloud;

/**
 * 云扫描请求失败时抛出的受检异常。
 * 由 {@link CloudScanner#scanBatch(java.util.List)} 捕获后重试。
 *
 */
public final class CloudScanException extends Exception {
    public CloudScanException(final String message) {
        super(message);
    }

    public CloudScanException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
