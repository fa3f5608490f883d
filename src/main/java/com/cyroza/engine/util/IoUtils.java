package com.cyroza.engine.util;

import java.io.Closeable;

/** Stream helpers. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes a stream if there is one, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // Every close failure, runtime ones included, is swallowed, so it cannot hide the caller's
        // own error.
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
