// Stand-in for the ironSource SDK's CacheMetadata (the SDK is not served): the cache's JSON
// metadata, kept in a file.
package com.ironsource.sdk.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheMetadata {
    private final File file;

    public CacheMetadata(File file) {
        this.file = file;
    }

    /** The stored metadata; empty when the file is missing. */
    public JSONObject read() throws IOException, JSONException {
        if (!file.exists()) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public void write(JSONObject items) throws IOException {
        Files.write(file.toPath(), items.toString().getBytes(StandardCharsets.UTF_8));
    }
}
