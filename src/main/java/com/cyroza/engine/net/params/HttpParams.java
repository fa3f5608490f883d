package com.cyroza.engine.net.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Connection parameters by name: request headers (e.g. "Connection") as strings, and
 * CONNECT_TIMEOUT, READ_TIMEOUT, INSTANCE_FOLLOW_REDIRECTS, CHUNKED_STREAMING_MODE, DNS_TIMEOUT.
 */
public class HttpParams implements HttpParamsExt {
    private final Map<String, Object> values = new HashMap<>();

    public void setString(String name, String value) {
        values.put(name, value);
    }

    public void setInt(String name, int value) {
        values.put(name, value);
    }

    public void setBoolean(String name, boolean value) {
        values.put(name, value);
    }

    @Override
    public void setLong(String name, long value) {
        values.put(name, value);
    }

    /** The parameters as set. */
    public Map<String, Object> getAll() {
        // This is the live map, so later setters change what the next execute sends. A name set
        // twice keeps its last value, of whatever type.
        return values;
    }
}
