/*
 * Adapts a transport-layer RealCall to the core Call interface. Synchronous execution returns the
 * transport response wrapped in a ResponseAdapter, and cloning wraps a copy of the underlying
 * call.
 */
package com.bytedance.sdk.component.network.adapter;

import com.bytedance.sdk.component.network.core.Call;
import com.bytedance.sdk.component.network.core.NetCallback;
import com.bytedance.sdk.component.network.core.Response;
import com.bytedance.sdk.component.transport.http.Callback;
import com.bytedance.sdk.component.transport.http.RealCall;

import java.io.IOException;

public class CallWrapper implements Call {
    public RealCall call;

    public CallWrapper(RealCall call) {
        this.call = call;
    }

    @Override
    public void enqueue(final NetCallback responseCallback) {
        call.enqueue(new Callback() {
            
        });
    }

    @Override
    public Response execute() throws IOException {
        return new ResponseAdapter(call.execute());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The clone wraps call.copy() instead of sharing this wrapper's RealCall instance.
        return new CallWrapper(call.copy());
    }
}
