package com.cyroza.engine.core.handler;

import android.os.Looper;
import android.os.Message;

import com.cyroza.engine.util.Logger;

/** The engine's own handler for update checks, on the main thread: logs what the check found. */
public final class DefaultUpdateHandler extends UpdateHandler {
    public DefaultUpdateHandler() {
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // sends.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // 0 means the check began, and 1 carries its result in obj; other codes are ignored.
        if (msg.what == 0) {
            Logger.log("AvUpdate", "update check started");
        } else if (msg.what == 1) {
            Logger.log("AvUpdate", "update check result: %s", msg.obj);
        }
    }
}
