package com.cyroza.engine.report;

import android.util.Log;

import com.cyroza.engine.EngineRuntime;
import com.cyroza.engine.report.base.CachedResult;
import com.cyroza.engine.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine's report sink: report lines are kept until flush writes them to the report file
 * ({@value #REPORT_FILE} in the app's files folder).
 */
public final class EngineHelper {
    public static final String REPORT_FILE = "av_report.txt";

    private static final List<String> PENDING = new ArrayList<>();

    private EngineHelper() {
    }

    /** The engine's log switch: on when the log tag AVLEngine is set to DEBUG. */
    public static boolean isLogEnabled() {
        return Log.isLoggable("AVLEngine", Log.DEBUG);
    }

    /** Keeps a report line for the next flush. */
    public static void save(CachedResult result) {
        // Serialized outside the lock, so the lock only guards the list add.
        String line = result.serialize();
        synchronized (PENDING) {
            PENDING.add(line);
        }
    }

    /** Appends the kept lines to the report file. */
    public static void flush() {
        List<String> lines;
        synchronized (PENDING) {
            if (PENDING.isEmpty()) {
                return;
            }
            // Copied and cleared under the lock and written outside it, so save never waits on the
            // file.
            lines = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        File file = new File(EngineRuntime.getContext().getFilesDir(), REPORT_FILE);
        // true appends, keeping lines from earlier flushes. The taken lines are not returned to
        // the list if the write fails.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            for (String line : lines) {
                out.write((line + "\n").getBytes("UTF-8"));
            }
        } catch (IOException e) {
            Logger.log(e);
        }
    }

    /** Drops the kept lines: they were made with a signature library that is now replaced. */
    public static void clearCache() {
        synchronized (PENDING) {
            PENDING.clear();
        }
    }

    /** The end of a scan: the kept lines are written out. */
    public static void release() {
        flush();
    }
}
