/*
 * Exposes the transport client's InternalDispatcher through the core Dispatcher API. Every method
 * locks the dispatcher object itself, so its limit and call queues are read and written under the
 * same monitor as any other code that synchronizes on it. Call lists are copied inside the lock
 * and wrapped in CallWrapper instances only after the lock is released.
 */
package com.bytedance.sdk.component.network.adapter;

import com.bytedance.sdk.component.network.core.Call;
import com.bytedance.sdk.component.network.core.Dispatcher;
import com.bytedance.sdk.component.transport.http.InternalCall;
import com.bytedance.sdk.component.transport.http.InternalDispatcher;
import com.bytedance.sdk.component.transport.http.OkHttpClient;
import com.bytedance.sdk.component.transport.http.RealCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DispatcherAdapter extends Dispatcher {
    public OkHttpClient client;
    
    public DispatcherAdapter(OkHttpClient client){
        this.client = client;
    }
    @Override
    public void setMaxRequests(int maxRequests) {
        InternalDispatcher dispatcher = this.client.dispatcher;
        synchronized (dispatcher) {
            // Zero and negative limits are rejected before anything changes. For example,
            // setMaxRequests(0) throws IllegalArgumentException with the message "max < 1: 0" and
            // leaves maxRequests as it was.
            if (maxRequests < 1) {
                throw new IllegalArgumentException("max < 1: " + maxRequests);
            } else {
                dispatcher.maxRequests = maxRequests;
                // This runs after the new limit is stored and while the lock is still held, so it
                // sees the updated maxRequests.
                dispatcher.promoteCalls();
            }
        }
    }

    @Override
    public List<Call> runningCalls() {
        ArrayList<Call> result = new ArrayList<>();
        InternalDispatcher dispatcher = client.dispatcher;
        List<RealCall> list;
        synchronized (dispatcher) {
            ArrayList<RealCall> calls =new ArrayList<>();
            // Each AsyncCall is unwrapped with get() into the RealCall it carries. Copying here
            // means later changes to the dispatcher's queue do not alter the returned list.
            for(InternalCall.AsyncCall call : dispatcher.runningAsyncCalls){
                calls.add(call.get());
            }
            list = Collections.unmodifiableList(calls);
        }
        for(int i = 0;i < list.size();i++){
            result.add(new CallWrapper((RealCall) list.get(i)));
        }
        return result;
    }

    @Override
    public List<Call> queuedCalls() {
        ArrayList<Call> result = new ArrayList<>();
        InternalDispatcher dispatcher = client.dispatcher;
        List<RealCall> list;
        synchronized (dispatcher) {
            ArrayList<RealCall> calls =new ArrayList<>();
            for(RealCall call : dispatcher.runningSyncCalls){
                calls.add(call);
            }
            for(InternalCall.AsyncCall call : dispatcher.readyAsyncCalls){
                calls.add(call.get());
            }
            list = Collections.unmodifiableList(calls);
        }
        // Wrapping happens outside the synchronized block, so the lock is held only for the copy.
        // The returned list is mutable even though the snapshot it is built from is not.
        for(int i = 0;i < list.size();i++){
            result.add(new CallWrapper((RealCall) list.get(i)));
        }
        return result;
    }
    
}
