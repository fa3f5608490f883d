package com.bytedance.sdk.component.network.adapter;

import com.bytedance.sdk.component.network.core.Interceptor;
import com.bytedance.sdk.component.network.core.Request;
import com.bytedance.sdk.component.network.core.Response;
import com.bytedance.sdk.component.transport.http.Headers;
import com.bytedance.sdk.component.transport.http.InternalRequest;
import com.bytedance.sdk.component.transport.http.InternalResponse;
import com.bytedance.sdk.component.transport.http.NetworkInterceptor;
import com.bytedance.sdk.component.transport.http.internal.RealChain;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Exposes a transport interceptor chain through the core Interceptor.Chain interface; assumes the
 * chain is always a RealChain.
 */
public class InterceptorChainAdapter implements Interceptor.Chain {
    public NetworkInterceptor.NetworkInterceptorChain chain;

    public InterceptorChainAdapter(NetworkInterceptor.NetworkInterceptorChain chain) {
        this.chain = chain;
    }
    

    @Override
    public Request request() {
        return new RequestAdapter(((RealChain) chain).request);
    }

    @Override
    public Response proceed(Request request) throws IOException {
        // The URL, method and headers of the passed request are applied. The core Request has no
        // body of its own, so the chain's body is kept.
        RealChain realChain = (RealChain) chain;
        // Rebuild the chain's request with the parts of the given request
        InternalRequest.Builder builder = new InternalRequest.Builder(realChain.request);
        builder.url(request.url().getUrl());
        builder.method(request.method(), realChain.request.body);
        builder.headers = new Headers.Builder();
        for (Map.Entry<?, ?> entry : request.headers().entrySet()) {
            for (Object value : (List<?>) entry.getValue()) {
                builder.headers.add((String) entry.getKey(), (String) value);
            }
        }
        InternalRequest network = builder.build();
        // Reuses the chain's current stream allocation, codec and connection so the rest of the
        // chain continues on the same resources.
        InternalResponse response = realChain.proceed(network, realChain.streamAllocation, realChain.httpCodec, realChain.connection);
        return new ResponseAdapter(response);
    }
}
