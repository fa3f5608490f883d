/*
 * Wraps one ScanDispatcher, fills its fields through chained setters and hands it out from build
 * once all four fields are present.
 */
package com.cyroza.engine.cloud.scan;

import android.content.Context;

import com.cyroza.engine.scan.apk.DataSource;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanDispatcherBuilder {

    /**
     * Created in the constructor, so setters may be called in any order before build.
     */
    public final ScanDispatcher dispatcher;

    public ScanDispatcherBuilder() {
        this.dispatcher = new ScanDispatcher((byte)0);
    }

    /**
     * Checks listener, source, context and stop flag in that order and throws for the first one
     * missing. The stop flag is required because the forwarding callbacks read it. Each call
     * returns the same dispatcher instance.
     */
    public final ScanDispatcher build() {
        if(ScanDispatcher.getListener(this.dispatcher) == null) {
            throw new IllegalArgumentException("dispatcher handle not set!");
        } else if(ScanDispatcher.getSource(this.dispatcher) == null) {
            throw new IllegalArgumentException("scan data source not set!");
        } else if(ScanDispatcher.getContext(this.dispatcher) == null) {
            throw new IllegalArgumentException("context not set!");
        } else if(ScanDispatcher.getStopFlag(this.dispatcher) == null) {
            throw new IllegalArgumentException("stop flag not set!");
        } else {
            return this.dispatcher;
        }
    }

    public final ScanDispatcherBuilder setContext(Context context) {
        ScanDispatcher.setContext(this.dispatcher, context);
        return this;
    }

    public final ScanDispatcherBuilder setListener(ScanListener listener) {
        ScanDispatcher.setListener(this.dispatcher, listener);
        return this;
    }

    public final ScanDispatcherBuilder setSource(DataSource source) {
        ScanDispatcher.setSource(this.dispatcher, source);
        return this;
    }

    public final ScanDispatcherBuilder setStopFlag(AtomicBoolean stopFlag) {
        ScanDispatcher.setStopFlag(this.dispatcher, stopFlag);
        return this;
    }
}
