package com.cyroza.engine.util;

import java.io.File;

/** File helpers. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes a file if there is one. */
    public static boolean delete(String path) {
        // False for a null path, a missing file or a failed delete.
        return path != null && new File(path).delete();
    }

    /** Size in bytes, 0 for a missing file. */
    public static long fileSize(String path) {
        // File.length already gives 0 for a missing file, so no existence check is needed.
        return path == null ? 0L : new File(path).length();
    }
}
