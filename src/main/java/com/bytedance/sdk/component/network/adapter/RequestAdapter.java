/*
 * Exposes a transport InternalRequest as a core Request. Tag, method and string form are read
 * straight from the wrapped request, while the URL and headers are converted afresh on each call.
 */
package com.bytedance.sdk.component.network.adapter;

import com.bytedance.sdk.component.network.core.HttpUrl;
import com.bytedance.sdk.component.network.core.Request;
import com.bytedance.sdk.component.network.core.RequestCacheControl;
import com.bytedance.sdk.component.transport.http.Headers;
import com.bytedance.sdk.component.transport.http.InternalRequest;
import com.bytedance.sdk.component.transport.http.UrlRecord;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class RequestAdapter extends Request {
    public InternalRequest request;

    public RequestAdapter(InternalRequest internalRequest) {
        request = internalRequest;
    }

    @Override
    public Object tag() {
        return request.tag;
    }

    @Override
    public HttpUrl url() {
        UrlRecord urlRecord = request.url;
        URL url;
        try {
            // java.net.URL checks the URL string first. A malformed URL is rethrown as an
            // unchecked RuntimeException, because url() declares no checked exception.
            url = new URL(urlRecord.url);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        return HttpUrl.parse(url.toString());
    }

    @Override
    public String method() {
        return request.method;
    }

    @Override
    public Map headers() {
        Headers headers = request.headers;
        // Headers are grouped into a case-insensitive TreeMap keyed by lower-cased names, keeping
        // every value in order of appearance. For example, "Accept: a" followed by "accept: b"
        // gives {accept=[a, b]}.
        TreeMap<String, List<String>> ret = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        int n = headers.size();

        for (int i = 0; i < n; ++i) {
            // Lower-casing with Locale.US keeps header keys independent of the device's default
            // locale.
            String key = headers.name(i).toLowerCase(Locale.US);
            List<String> list = (List<String>) ret.get(key);
            if (list == null) {
                list = new ArrayList<>(2);
                ret.put(key, list);
            }
            list.add(headers.value(i));
        }
        return ret;

    }

    @Override
    public RequestCacheControl cacheControl() {
        RequestCacheControl.RequestCacheControlBuilder cc =new RequestCacheControl.RequestCacheControlBuilder();
        cc.noCache = true;
        return new RequestCacheControl(cc);
    }

    @Override
    public Request.RequestData newBuilder() {
        return new Request.RequestData(this);
    }

    @Override
    public String toString() {
        return request.toString();
    }

}
