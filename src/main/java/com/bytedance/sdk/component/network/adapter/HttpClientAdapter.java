/*
 * Builds a transport OkHttpClient from the core builder's settings and turns core HttpRequest
 * objects into transport InternalCalls. The constructor copies the three timeouts and wraps each
 * core Interceptor as a NetworkInterceptor. It then creates the client and a DispatcherAdapter
 * over it; both fields are assigned only there. newCall converts the URL, method, body, cache
 * directive and headers into an InternalRequest, attaches the client's event listener, and returns
 * the call inside a CallWrapper.
 */
package com.bytedance.sdk.component.network.adapter;

import com.bytedance.sdk.component.network.core.AbstractClient;
import com.bytedance.sdk.component.network.core.Call;
import com.bytedance.sdk.component.network.core.Dispatcher;
import com.bytedance.sdk.component.network.core.HttpRequest;
import com.bytedance.sdk.component.network.core.Interceptor;
import com.bytedance.sdk.component.network.core.Request;
import com.bytedance.sdk.component.network.core.RequestCacheControl;
import com.bytedance.sdk.component.transport.http.ByteArrayRequestBody;
import com.bytedance.sdk.component.transport.http.CacheControl;
import com.bytedance.sdk.component.transport.http.DefaultEventListenerFactory;
import com.bytedance.sdk.component.transport.http.InternalCall;
import com.bytedance.sdk.component.transport.http.InternalRequest;
import com.bytedance.sdk.component.transport.http.InternalResponse;
import com.bytedance.sdk.component.transport.http.MediaType;
import com.bytedance.sdk.component.transport.http.NetworkInterceptor;
import com.bytedance.sdk.component.transport.http.OkHttpClient;
import com.bytedance.sdk.component.transport.http.internal.HttpUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

public class HttpClientAdapter extends AbstractClient {

    public Dispatcher dispatcher;

    public OkHttpClient client;
    
    public HttpClientAdapter(AbstractClientBuilder builder) {
        super(builder);
        OkHttpClient.OkHttpClientBuilder b =new OkHttpClient.OkHttpClientBuilder();
        // Each timeout is converted by HttpUtil.checkDuration from the builder's value and its
        // TimeUnit. All three calls pass the same label, "timeout".
        b.connectTimeout = HttpUtil.checkDuration("timeout", builder.connectTimeout, builder.connectUnit);
        b.writeTimeout = HttpUtil.checkDuration("timeout", builder.writeTimeout, builder.writeUnit);
        b.readTimeout = HttpUtil.checkDuration("timeout", builder.readTimeout, builder.readUnit);
        // A null or empty interceptor list leaves the network interceptors as the new builder
        // created them. Otherwise each core interceptor is added once, in list order.
        if(builder.interceptors != null && builder.interceptors.size() > 0){
            for(final Interceptor interceptor: builder.interceptors){
                NetworkInterceptor networkInterceptor =new NetworkInterceptor(){

                    @Override
                    public InternalResponse intercept(NetworkInterceptor.NetworkInterceptorChain chain)
                        throws IOException {
                        // The transport chain is wrapped in an InterceptorChainAdapter for the
                        // core interceptor, and the result is cast back to ResponseAdapter to
                        // unwrap its InternalResponse. A core interceptor must therefore return a
                        // ResponseAdapter, such as the one chain.proceed gives, or this throws
                        // ClassCastException.
                        return ((ResponseAdapter)interceptor.intercept(new InterceptorChainAdapter(chain))).response;
                    }
                    
                };
                b.networkInterceptors.add(networkInterceptor);
            }
        }
        // The client is created only after every builder field is set, and the dispatcher adapter
        // is given the finished client.
        client =new OkHttpClient(b);
        dispatcher = new DispatcherAdapter(client);
    }

    @Override
    public Call newCall(Request request) {
        InternalRequest.Builder requestBuilder = new InternalRequest.Builder();
        // Because of this cast, newCall accepts only HttpRequest instances; any other Request type
        // throws ClassCastException.
        HttpRequest httpRequest = (HttpRequest) request;
        requestBuilder.tag = httpRequest.requestData.tag;
        // A null URL leaves the builder's URL unset rather than failing here.
        if(httpRequest.requestData.url != null){
            requestBuilder.url(httpRequest.requestData.url.getUrl());
        }
        // A request with no body passes its method with a null request body.
        if(httpRequest.requestData.body == null){
            requestBuilder.method(httpRequest.requestData.method,null);
        }else{
            // MediaType mediaType, int contentLength, byte[] content, int offset
            MediaType mediaType = MediaType.parse(httpRequest.requestData.body.contentType.value);
            // UTF-8 is the starting charset. If mediaType is null, the body is encoded as UTF-8
            // and sent with a null media type.
            Charset c = HttpUtil.UTF_8;
//  获取charset
            if(mediaType != null){
                try{
                    // A charset named in the content type is used if Java recognizes it. An
                    // absent, illegal or unsupported name leaves c null.
                    c = mediaType.charset != null? Charset.forName(mediaType.charset) : null;
                }catch(IllegalArgumentException e){
                    c = null;
                }

                // When no usable charset was found, the body is encoded as UTF-8 and the media
                // type is re-parsed from its string form with "; charset=utf-8" appended. For
                // example, a text/plain type is re-parsed as that text plus the UTF-8 parameter.
                if(c == null) {
                    c = HttpUtil.UTF_8;
                    mediaType = MediaType.parse(mediaType + "; charset=utf-8");
                }
            }
            byte[] content = httpRequest.requestData.body.content.getBytes(c);
            // Offset 0 and a count equal to the array length always fall inside the array, so the
            // body spans the whole encoded content.
            HttpUtil.checkOffsetAndCount(content.length, 0, content.length);
            ByteArrayRequestBody requestBody = new ByteArrayRequestBody(mediaType,content.length,content,0);
            requestBuilder.method(httpRequest.requestData.method, requestBody);
        }

        RequestCacheControl requestCacheControl = httpRequest.requestData.cacheControl;
        if(requestCacheControl != null){
            // Only the noCache flag is carried over; a RequestCacheControl without it adds no
            // Cache-Control header here.
            if(requestCacheControl.noCache){
                CacheControl.CacheControlBuilder cacheNoCacheControlBuilder = new CacheControl.CacheControlBuilder();
                cacheNoCacheControlBuilder.noCache = true;
                String cacheControl =new CacheControl(cacheNoCacheControlBuilder).toString();
                // An empty rendered directive removes any Cache-Control header instead of setting
                // an empty value.
                if(cacheControl.isEmpty()) {
                    requestBuilder.headers.removeAll("Cache-Control");
                } else {
                    requestBuilder.header("Cache-Control", cacheControl);
                }
            }
        }
        // Caller headers are applied after the cache directive, with one header() call per value,
        // in each list's order.
        if(httpRequest.requestData.headers!= null && httpRequest.requestData.headers.size() >0){
            for(Map.Entry<String,List<String>> entry: httpRequest.requestData.headers.entrySet()){
                for(String value: entry.getValue()){
                    requestBuilder.header( entry.getKey() , value );
                }
            }
        }

        // The new call takes its event listener from the client's factory
        InternalCall internalCall = new InternalCall(client, requestBuilder.build(), false);
        // The cast requires the client's eventListenerFactory to be a DefaultEventListenerFactory;
        // otherwise newCall throws ClassCastException.
        internalCall.eventListener = ((DefaultEventListenerFactory) client.eventListenerFactory).listener;
        return new CallWrapper(internalCall);
    }

    @Override
    public Dispatcher dispatcher() {
        return dispatcher;
    }
    
}
