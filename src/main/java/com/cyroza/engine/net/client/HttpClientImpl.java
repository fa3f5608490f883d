/*
 * Turns a GET request into a response by opening a connection, applying every stored parameter,
 * setting Accept-Encoding from the request, then reading status, body stream, length and headers
 * into an HttpResponse. The connection stays open inside the response; the caller reads the entity
 * and then closes the response to disconnect.
 */
package com.cyroza.engine.net.client;

import com.cyroza.engine.net.params.HttpParams;
import com.cyroza.engine.net.request.HttpGetRequest;
import com.cyroza.engine.net.response.HttpEntity;
import com.cyroza.engine.net.response.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The engine's HTTP client on HttpURLConnection. String parameters are sent as request headers;
 * the timeouts and redirect switch apply to the connection. CHUNKED_STREAMING_MODE only concerns
 * request bodies and DNS_TIMEOUT has no counterpart in HttpURLConnection, so a GET leaves both aside.
 */
public final class HttpClientImpl implements HttpClient {
    private final HttpParams params;

    public HttpClientImpl(HttpParams params) {
        this.params = params;
    }

    @Override
    public HttpResponse execute(HttpGetRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // Typed keys are cast to the type their setter stored: the two timeouts need setInt and
        // INSTANCE_FOLLOW_REDIRECTS needs setBoolean; a value of another type throws
        // ClassCastException here.
        for (Map.Entry<String, Object> param : params.getAll().entrySet()) {
            Object value = param.getValue();
            switch (param.getKey()) {
                case "CONNECT_TIMEOUT":
                    connection.setConnectTimeout((Integer) value);
                    break;
                case "READ_TIMEOUT":
                    connection.setReadTimeout((Integer) value);
                    break;
                case "INSTANCE_FOLLOW_REDIRECTS":
                    connection.setInstanceFollowRedirects((Boolean) value);
                    break;
                default:
                    // Any other non-string value, such as CHUNKED_STREAMING_MODE or a setLong
                    // entry, is skipped instead of being sent as a header.
                    if (value instanceof String) {
                        connection.setRequestProperty(param.getKey(), (String) value);
                    }
            }
        }
        // Set after the loop so it replaces any Accept-Encoding parameter; HttpFileRequest gets
        // identity, so the bytes written to disk are the file itself.
        connection.setRequestProperty("Accept-Encoding", request.acceptsGzip() ? "gzip" : "identity");
        // Sends the request and blocks for the status line; an unreachable host or a timeout
        // surfaces here as IOException.
        int status = connection.getResponseCode();
        // Statuses of 400 and above carry their body on the error stream, since getInputStream
        // would throw for them; the error stream can be null when the server sent no body.
        InputStream content = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        String type = connection.getContentType();
        return new HttpResponse(connection, status,
                new HttpEntity(content, connection.getContentLengthLong(), connection.getContentEncoding(), type == null ? "" : type));
    }
}
