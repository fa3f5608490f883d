/*
 * Handler that runs on the looper it is given and passes each message's ScanRecord to the
 * dispatcher's private dispatchFound, so items delayed by ScanDispatcher2.onItem are dispatched on
 * that looper's thread.
 */
package com.cyroza.engine.cloud.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyroza.engine.scan.core.ScanRecord;

public final class DispatchHandler extends Handler {
    public final ScanDispatcher2 dispatcher;

    public DispatchHandler(ScanDispatcher2 dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null dispatcher drops the message's record instead of throwing.
        if (this.dispatcher != null) {
            ScanDispatcher2.dispatchRecord(this.dispatcher, (ScanRecord) msg.obj);
        }
    }
}
