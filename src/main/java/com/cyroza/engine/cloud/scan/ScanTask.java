/*
 * Runs one delayed flush for a CloudCacheManager. It translates the scheduler's mode bits into the
 * manager's handling bits, refills and clears the selected stores, and then releases the
 * scheduler.
 */
package com.cyroza.engine.cloud.scan;

import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.report.EngineHelper;
import com.cyroza.engine.util.Logger;

public final class ScanTask implements Runnable {
    public final CloudCacheManager scanner;
    public final int mode;

    public ScanTask(CloudCacheManager scanner, int mode) {
        this.scanner = scanner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Mode bit 2 maps to 1 and bit 4 maps to 2, so mode 6 gives 3.
        int handleMode = 0;
        if ((mode & 2) != 0) {
            handleMode |= 1;
        }
        if ((mode & 4) != 0) {
            handleMode |= 2;
            // compareAndSet lets each requestFlush trigger at most one EngineHelper flush.
            if (ScanScheduler.getFlushRequested().compareAndSet(true, false)) {
                EngineHelper.flush();
            }
        }
        Logger.debug("PSR", "mode:%d", handleMode);
        scanner.refillFromDisk(handleMode);
        scanner.clearStores(handleMode);
        // Clears the pending mode, so requests made after this point start a fresh OR.
        ScanScheduler.release();
    }
}
