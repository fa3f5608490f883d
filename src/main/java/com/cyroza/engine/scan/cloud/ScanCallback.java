package com.cyroza.engine.scan.cloud;

import android.os.Handler;

/**
 * Hears a dispatcher scan on the main thread: what 1 started, 2 total (arg1), 3 record in progress
 * (obj), 4 result (obj, a ScanRecord), 5 finished, 6 stopped.
 */
public interface ScanCallback extends Handler.Callback {
}
