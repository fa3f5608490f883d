/*
 * Assembles a ScanOutput by filling its fields through the static setters. It refuses to hand the
 * object out until the callback handler, context, scanner utils, dispatcher and cache manager are
 * all set. Each with-method returns the builder so calls can be chained.
 */
package com.cyroza.engine.cloud.scan;

import android.os.Handler;
import android.os.Looper;

import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.scan.cloud.ScanCallback;
import com.cyroza.engine.scan.cloud.ScanStateListener;
import com.cyroza.engine.scan.core.config.CloudScanConf;

public final class ScanOutputBuilder {
    /**
     * Created once with the builder, so every build call returns this same instance.
     */
    public final ScanOutput scanOutput = new ScanOutput((byte) 0);

    public ScanOutputBuilder() {
    }

    public final ScanOutputBuilder withCallbackHandler(ScanCallback scanCallback) {
        // The Handler is bound to the main looper, so callback messages from ScanOutput are
        // handled by scanCallback on the main thread.
        ScanOutput.set(this.scanOutput, new Handler(Looper.getMainLooper(), scanCallback));
        return this;
    }

    public final ScanOutputBuilder withScanListener(ScanStateListener listener) {
        ScanOutput.set(this.scanOutput, listener.getScanComponent());
        ScanOutput.set(this.scanOutput, listener);
        return this;
    }

    public final ScanOutputBuilder withDispatcher(ScanDispatcher2 dispatcher) {
        ScanOutput.set(this.scanOutput, dispatcher);
        return this;
    }

    public final ScanOutputBuilder withCloudScanConf(CloudScanConf engineParams) {
        ScanOutput.set(this.scanOutput, engineParams.getContext());
        ScanOutput.setRetryDelay(this.scanOutput, engineParams.getRetryDelay());
        ScanOutput.set(this.scanOutput, engineParams.getEngineSettings());
        return this;
    }

    public final ScanOutputBuilder withCacheManager(CloudCacheManager cloudCacheManager) {
        ScanOutput.set(this.scanOutput, cloudCacheManager);
        return this;
    }

    /**
     * Checks the fields in a fixed order and throws for the first one missing. engineSettings,
     * retryDelay, cacheDelay and the listener are not checked.
     */
    public final ScanOutput build() {
        if (ScanOutput.getCallbackHandler(this.scanOutput) == null) {
            throw new IllegalArgumentException("scan callback handler not set!");
        } else if (ScanOutput.getContext(this.scanOutput) == null) {
            throw new IllegalArgumentException("context not set!");
        } else if (ScanOutput.getScannerUtils(this.scanOutput) == null) {
            throw new IllegalArgumentException("scanner utils not set!");
        } else if (ScanOutput.getDispatcher(this.scanOutput) == null) {
            throw new IllegalArgumentException("dispatcher handle not set!");
        } else if (ScanOutput.getCacheManager(this.scanOutput) == null) {
            throw new IllegalArgumentException("cache manager not set!");
        } else {
            return this.scanOutput;
        }
    }
}
