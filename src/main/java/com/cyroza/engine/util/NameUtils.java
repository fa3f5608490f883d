package com.cyroza.engine.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

/** Names in report lines and download paths. */
public final class NameUtils {
    private NameUtils() {
    }

    /** A report-line field: Base64 of its UTF-8 text (no ';' or line breaks left), empty for none. */
    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // NO_WRAP keeps the output on one line, and the Base64 alphabet has no ';', so the field
        // cannot split a report line.
        return Base64.encodeToString(value.getBytes(CharsetUtil.DEFAULT_CHARSET), Base64.NO_WRAP);
    }

    /** The last path segment of a URL, or the default when it has none. */
    public static String getFileName(String url, String defaultName) {
        // Example: .../lib/sig.zip?x=1 gives sig.zip, without the query. A URL with no path falls
        // back to the default.
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? defaultName : name;
    }
}
