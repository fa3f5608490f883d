package com.cyroza.engine.update;

import com.cyroza.engine.core.update.error.ConfParseException;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * An update configuration as the server sends it, "key=value" lines: version, url, md5, size,
 * for the signature library file_type ("total" for a full library), and latest=1 when the version
 * the request named is already the newest.
 */
public final class UpdateConf {
    /**
     * Backed by java.util.Properties, so both '=' and ':' separate key and value, '#' lines are
     * skipped, and a repeated key keeps its last value.
     */
    private final Properties properties = new Properties();

    public void load(Reader reader) throws IOException {
        properties.load(reader);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public boolean isLatest() {
        // A missing or blank latest reads as not latest; only the exact text 1, after trimming,
        // counts.
        return "1".equals(properties.getProperty("latest", "").trim());
    }

    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    public String getVersion() throws ConfParseException {
        return require("version");
    }

    public String getUrl() throws ConfParseException {
        return require("url");
    }

    public String getMd5() throws ConfParseException {
        // Lower-cased so a digest sent in capitals still matches the lower-case hex that Md5Utils
        // produces.
        return require("md5").toLowerCase();
    }

    public long getSize() throws ConfParseException {
        String size = require("size");
        try {
            return Long.parseLong(size);
        } catch (NumberFormatException e) {
            // Also reached for a number beyond the long range or one with spaces inside.
            throw new ConfParseException("size is not a number: " + size);
        }
    }

    private String require(String name) throws ConfParseException {
        String value = properties.getProperty(name);
        // A key that is present but blank counts as absent, so callers never get an empty required
        // value.
        if (value == null || value.trim().isEmpty()) {
            throw new ConfParseException(name + " can't be found");
        }
        return value.trim();
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
