/*
 * Exposes a transport InternalResponse as a core Response. Status, message, timing and headers are
 * read from the wrapped object, and each body() call wraps its body in a ResponseBodyAdapter.
 */
package com.bytedance.sdk.component.network.adapter;

import com.bytedance.sdk.component.network.core.Address;
import com.bytedance.sdk.component.network.core.Protocol;
import com.bytedance.sdk.component.network.core.Response;
import com.bytedance.sdk.component.network.core.ResponseBody;
import com.bytedance.sdk.component.transport.http.InternalResponse;

public class ResponseAdapter extends Response {
    public InternalResponse response;
    public ResponseAdapter(InternalResponse internalResponse){
        this.response =internalResponse;
    }

    @Override
    public Protocol protocol() {
        try {
            // Any failure while mapping the protocol value, including a null protocol, falls back
            // to HTTP/1.1.
            return Protocol.get(response.protocol.value);
        }catch(Exception e){
            return Protocol.HTTP_1_1;
        }
    }

    @Override
    public long contentLength() {
        // Returns the Content-Length header value, or -1 when it is absent or malformed.
        try {
            // trim() lets padded values parse; for example, " 42 " gives 42.
            return Long.parseLong(response.headers.get("Content-Length").trim());
        }catch(Exception e){
            return -1;
        }
    }

    @Override
    public String header(String name, String defaultValue) {
        String v = response.headers.get(name);
        // Only a null lookup result is replaced by defaultValue; an empty header value is returned
        // as it is.
        return v == null? defaultValue: v;
    }

    @Override
    public void close() {
        this.response.close();
    }

    @Override
    public long sentRequestAtMillis() {
        return response.sentRequestAtMillis;
    }

    @Override
    public int code() {
        return response.code;
    }

    @Override
    public boolean isSuccessful() {
        // Success means the 2xx range: 200 through 299 pass, while 199 and 300 do not.
        return response.code >= 200 && response.code < 300;
    }

    @Override
    public String message() {
        return response.message;
    }

    @Override
    public String toString() {
        return response.toString();
    }

    @Override
    public ResponseBody body() {
        // Every call creates a new adapter, but each one wraps the same underlying body.
        return new ResponseBodyAdapter(response.body);
    }

    @Override
    public Address address() {
        return new Address(response.headers.namesAndValues);
    }
    
}
