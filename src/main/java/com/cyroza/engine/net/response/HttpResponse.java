/*
 * Holds the status and entity of a finished exchange together with the open connection that the
 * entity's stream reads from.
 */
package com.cyroza.engine.net.response;

import java.net.HttpURLConnection;

/** A response; close ends its connection. */
public final class HttpResponse {
    private final HttpURLConnection connection;
    private final int statusCode;
    private final HttpEntity entity;

    public HttpResponse(HttpURLConnection connection, int statusCode, HttpEntity entity) {
        this.connection = connection;
        this.statusCode = statusCode;
        this.entity = entity;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    /**
     * Disconnecting ends the entity's stream, so read it first; Downloader closes in finally after
     * writing the file.
     */
    public void close() {
        connection.disconnect();
    }
}
