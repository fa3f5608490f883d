/*
 * Exposes a transport InternalResponseBody as a core ResponseBody. string() decodes the whole body
 * with the charset from its content type, falling back to UTF-8, and closes the source it read on
 * every path. bytes() and string() turn failures into empty results instead of throwing.
 */
package com.bytedance.sdk.component.network.adapter;

import com.bytedance.sdk.component.network.core.ResponseBody;
import com.bytedance.sdk.component.transport.http.InternalResponseBody;
import com.bytedance.sdk.component.transport.http.MediaType;
import com.bytedance.sdk.component.transport.http.internal.HttpUtil;
import com.bytedance.sdk.component.transport.io.BufferedSource;

import java.io.InputStream;
import java.nio.charset.Charset;

public class ResponseBodyAdapter extends ResponseBody {

    public InternalResponseBody body;
    public ResponseBodyAdapter(InternalResponseBody body){
        this.body =body;
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public void close() {
        body.close();
    }

    @Override
    public String string() {
        InternalResponseBody responseBody =body;
        try {
            BufferedSource source = responseBody.source();
            String result;
            read: {
                try {
                    MediaType contentType = responseBody.contentType();
                    Charset charset = HttpUtil.UTF_8;
                    if (contentType != null) {
                        try {
                            // An absent, illegal or unsupported charset name leaves the UTF-8
                            // default in place.
                            if (contentType.charset != null) {
                                charset = Charset.forName(contentType.charset);
                            }
                        } catch (IllegalArgumentException e) {
                            ;
                        }
                    }

                    // The charset actually used is whatever HttpUtil.bomAwareCharset returns for
                    // this source and the chosen charset.
                    result = source.readString(HttpUtil.bomAwareCharset(source, charset));
                } catch (OutOfMemoryError e) {
                    // A body too large to hold in memory yields null
                    result = null;
                    break read;
                } finally {
                    // The source is closed whether reading succeeds, throws, or runs out of
                    // memory.
                    HttpUtil.closeQuietly(source);
                }

                return result;
            }

            return result;
        } catch (Exception e) {
            // Any other exception during reading returns an empty string, so callers see the same
            // result as for an empty body.
            return "";
        }
    }

    @Override
    public InputStream byteStream() {
        // Unlike string(), this method does not close the source; the returned stream is left open
        // for the caller.
        return body.source().inputStream();
    }

    @Override
    public byte[] bytes() {
        try {
            return body.bytes();
        } catch (Exception e) {
            // Any failure yields an empty array rather than an exception.
            return new byte[0];
        }
    }
    
}
