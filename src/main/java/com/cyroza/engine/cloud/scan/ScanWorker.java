package com.cyroza.engine.cloud.scan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * A message loop on its own thread: start() runs it, the send methods queue messages for it and
 * handleMessage answers them on that thread.
 */
public abstract class ScanWorker extends HandlerThread implements Handler.Callback {
    private Handler handler;

    public ScanWorker(String name) {
        super(name);
    }

    /** The loop's handler, or null once the loop has ended. */
    private synchronized Handler handler() {
        // Made on first use, since getLooper is null before start and after quit, and it waits
        // until the loop exists.
        if (handler == null) {
            Looper looper = getLooper();
            if (looper != null) {
                handler = new Handler(looper, this);
            }
        }
        return handler;
    }

    /**
     * A message sent before start or after quit is dropped without an error.
     */
    public void sendMessageDelayed(int what, long delay) {
        Handler h = handler();
        if (h != null) {
            h.sendEmptyMessageDelayed(what, delay);
        }
    }

    public void sendMessageDelayed(int what, Object obj, long delay) {
        Handler h = handler();
        if (h != null) {
            h.sendMessageDelayed(h.obtainMessage(what, obj), delay);
        }
    }

    public void scheduleMessage(int what, int delay) {
        sendMessageDelayed(what, delay);
    }

    public void postMessage(int what, int arg1, int arg2, int delay) {
        Handler h = handler();
        if (h != null) {
            h.sendMessageDelayed(h.obtainMessage(what, arg1, arg2), delay);
        }
    }

    /**
     * Has no effect once the loop has ended.
     */
    public void removeMessages(int[] whats) {
        Handler h = handler();
        if (h != null) {
            for (int what : whats) {
                h.removeMessages(what);
            }
        }
    }
}
