package com.cyroza.engine.net.request;

/** A GET of a small text resource; the server may send it gzip-compressed. */
public class HttpGetRequest {
    private final String url;

    public HttpGetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Whether the answer may come gzip-compressed (the caller then unpacks it). */
    public boolean acceptsGzip() {
        // HttpClientImpl sends Accept-Encoding gzip when this is true and identity when it is
        // false.
        return true;
    }
}
