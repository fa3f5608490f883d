package com.cyroza.engine.net.client;

import com.cyroza.engine.net.request.HttpGetRequest;
import com.cyroza.engine.net.response.HttpResponse;

import java.io.IOException;

/** Sends a request and gives its response. */
public interface HttpClient {
    /**
     * The caller closes the returned response to end the connection.
     */
    HttpResponse execute(HttpGetRequest request) throws IOException;
}
