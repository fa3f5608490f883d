package com.cyroza.engine.net.params;

/** Long-valued connection parameters. */
public interface HttpParamsExt {
    /**
     * HttpParams stores the value under the name as a Long.
     */
    void setLong(String name, long value);
}
