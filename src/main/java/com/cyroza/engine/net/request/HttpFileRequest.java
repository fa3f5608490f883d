package com.cyroza.engine.net.request;

/** A GET of a file that is written as it comes, so it is asked for uncompressed. */
public final class HttpFileRequest extends HttpGetRequest {
    public HttpFileRequest(String url) {
        super(url);
    }

    @Override
    public boolean acceptsGzip() {
        // Identity encoding means the written file holds the server's bytes with no unpacking
        // step.
        return false;
    }
}
