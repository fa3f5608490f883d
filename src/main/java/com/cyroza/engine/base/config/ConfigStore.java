package com.cyroza.engine.base.config;

import android.content.Context;

import com.cyroza.engine.util.IoUtils;
import com.cyroza.engine.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * The engine's settings: the JSON object shipped as the asset {@value #FILE_NAME}, each key
 * overridden by the local copy of the same name in the app's files folder, if there is one.
 * Values are strings or JSON arrays; they are read again after {@link #reset()}.
 */
public final class ConfigStore {
    public static final String FILE_NAME = "av_config.json";

    private final Context context;
    /**
     * Null until the first read and after reset; it is built lazily under the object's lock.
     */
    private JSONObject values;

    public ConfigStore(Context context) {
        this.context = context;
    }

    /** A String or JSONArray, null when the key is not set. */
    public synchronized Object getValue(String key) {
        if (values == null) {
            values = load();
        }
        Object value = values.opt(key);
        // A key set to JSON null reads as unset, the same as a missing key.
        return value == JSONObject.NULL ? null : value;
    }

    /** Drops the values read, so the next read takes the settings files as they are now. */
    public synchronized void reset() {
        values = null;
    }

    /** Tells that a part of the settings changed (2: the signature library was installed). */
    public void notifyUpdate(int what, Object data) {
        // Only logs; the values already read are kept until reset.
        Logger.log("Config", "settings updated: %d", what);
    }

    private JSONObject load() {
        JSONObject result = new JSONObject();
        InputStream in = null;
        // The asset is read first so that the local copy's keys win. A missing or broken asset
        // leaves the result empty, and the local copy is still read.
        try {
            in = context.getAssets().open(FILE_NAME);
            merge(result, read(in));
        } catch (IOException | JSONException e) {
            Logger.log(e);
        } finally {
            IoUtils.closeQuietly(in);
        }
        // Each key in the local file replaces the asset's whole value for that key; nested objects
        // are not merged.
        File local = new File(context.getFilesDir(), FILE_NAME);
        if (local.isFile()) {
            try (InputStream localIn = new FileInputStream(local)) {
                merge(result, read(localIn));
            } catch (IOException | JSONException e) {
                Logger.log(e);
            }
        }
        return result;
    }

    private static JSONObject read(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // Settings files are read as UTF-8; a body that is not one JSON object throws
        // JSONException, and the caller logs it.
        return new JSONObject(out.toString("UTF-8"));
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A key present in both sources ends with the later source's value.
            into.put(key, from.get(key));
        }
    }
}
