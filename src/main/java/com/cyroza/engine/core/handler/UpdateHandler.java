package com.cyroza.engine.core.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives an update check's messages: what 0 when the check starts, what 1 with its
 * update.UpdateResult (null when the check failed) as obj.
 */
public abstract class UpdateHandler extends Handler {
    /**
     * The looper decides which thread handleMessage runs on; DefaultUpdateHandler uses the main
     * thread.
     */
    public UpdateHandler(Looper looper) {
        super(looper);
    }
}
