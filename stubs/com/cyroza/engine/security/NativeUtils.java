/*
 * Stand-in for the engine's native storage walk (com.cyroza.engine.security.NativeUtils, JNI),
 * which can't be had. Walks the given folders (external storage when none) in Java and reports
 * each file whose name ends with the listener's suffix, until the listener stops.
 */
package com.cyroza.engine.security;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

public final class NativeUtils {
    private NativeUtils() {
    }

    /** Number of matching files reported. */
    public static int searchFile(String[] keys, SearchListener listener) {
        String[] roots = keys != null ? keys : new String[]{Environment.getExternalStorageDirectory().getPath()};
        String suffix = listener.includeSuffix().toLowerCase(Locale.US);
        int count = 0;
        for (String root : roots) {
            count += walk(new File(root), suffix, listener);
        }
        return count;
    }

    private static int walk(File dir, String suffix, SearchListener listener) {
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        int count = 0;
        for (File file : files) {
            if (listener.isStop()) {
                break;
            }
            if (file.isDirectory()) {
                count += walk(file, suffix, listener);
            } else if (file.getName().toLowerCase(Locale.US).endsWith(suffix)) {
                count++;
                listener.onSearch(file.getPath());
            }
        }
        return count;
    }
}
