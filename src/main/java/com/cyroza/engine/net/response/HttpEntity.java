package com.cyroza.engine.net.response;

import java.io.InputStream;

/** The body of a response, with its encoding and type headers. */
public final class HttpEntity {
    private final InputStream content;
    private final long contentLength;
    private final Header contentEncoding;
    private final Header contentType;

    public HttpEntity(InputStream content, long contentLength, String contentEncoding, String contentType) {
        // May be null, because the client passes the error stream, which is null for an error with
        // no body.
        this.content = content;
        this.contentLength = contentLength;
        // Wrapped even when the value is null, so callers need no null check on the header itself.
        this.contentEncoding = new Header(contentEncoding);
        this.contentType = new Header(contentType);
    }

    public InputStream getContent() {
        return content;
    }

    /** The body's length in bytes, -1 when unknown. */
    public long getContentLength() {
        return contentLength;
    }

    /** Always a header; its value is null when the server sent none. */
    public Header getContentEncoding() {
        return contentEncoding;
    }

    /** Always a header; its value is "" when the server sent none. */
    public Header getContentType() {
        return contentType;
    }

    /** One header's value. */
    public static final class Header {
        private final String value;

        Header(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
