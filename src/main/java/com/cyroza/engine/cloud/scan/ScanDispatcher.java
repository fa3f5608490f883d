/*
 * Adapts the callbacks of an apk-scan DataSource to the cloud ScanListener. run asks the source to
 * load with this object as its callback, and once load returns it drops the listener. The
 * forwarding callbacks first check the shared stop flag, so setting the flag silences the
 * listener.
 */
package com.cyroza.engine.cloud.scan;

import android.content.Context;

import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.apk.DataSource;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanDispatcher implements com.cyroza.engine.scan.apk.ScanListener, Runnable {

    public DataSource source;
    public Context context;
    public AtomicBoolean stopFlag;
    public ScanListener listener;

    public ScanDispatcher() {}

    /**
     * Takes a byte that is ignored and builds the same empty dispatcher.
     */
    public ScanDispatcher(byte ignored) {
        this();
    }

    public static Context setContext(ScanDispatcher dispatcher, Context context) {
        dispatcher.context = context;
        return context;
    }

    public static ScanListener getListener(ScanDispatcher dispatcher) {
        return dispatcher.listener;
    }

    public static ScanListener setListener(ScanDispatcher dispatcher, ScanListener listener) {
        dispatcher.listener = listener;
        return listener;
    }

    public static DataSource setSource(ScanDispatcher dispatcher, DataSource source) {
        dispatcher.source = source;
        return source;
    }

    public static AtomicBoolean setStopFlag(ScanDispatcher dispatcher, AtomicBoolean stopFlag) {
        dispatcher.stopFlag = stopFlag;
        return stopFlag;
    }

    public static DataSource getSource(ScanDispatcher dispatcher) {
        return dispatcher.source;
    }

    public static Context getContext(ScanDispatcher dispatcher) {
        return dispatcher.context;
    }

    public static AtomicBoolean getStopFlag(ScanDispatcher dispatcher) {
        return dispatcher.stopFlag;
    }

    @Override
    public final void reset() {
    }

    /**
     * Ignores progress reports; only addProgress forwards them.
     */
    public final void onProgress(final int progress) {

    }

    @Override
    public final boolean onRecord(ScanRecord record) {
        // Returns true only when the record was delivered; a set stop flag or a missing listener
        // yields false. The stop flag must be non-null here.
        if (!this.stopFlag.get() && this.listener != null) {
            this.listener.onItem(record);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void addProgress(final int progress) {
        if (!this.stopFlag.get() && this.listener != null) {
            this.listener.onProgress(progress);

        }
    }

    @Override
    public final void finish(final int count) {
        // The count is not forwarded; the listener only learns that loading finished.
        if (!this.stopFlag.get() && this.listener != null) {
            this.listener.onFinished();
        }
    }

    @Override
    public final void run() {
        this.source.load(this);
        this.listener = null;

    }
}
