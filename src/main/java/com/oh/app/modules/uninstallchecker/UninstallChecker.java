/*
 * Logs a one-time analytics event after two minutes and another after five minutes from first
 * install. A KvStore flag for each event stops any further logging once it is set. Each check
 * reposts itself through the handler until its threshold has passed.
 */
package com.oh.app.modules.uninstallchecker;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.oh.bb.mmkv.KvStore;
import com.oh.framework.analytics.AnalyticsLogger;
import com.oh.framework.app.versioncontrol.AppVersionManager;

public class UninstallChecker {

    /**
     * Synchronized lazy creation gives one shared instance, so both checks use the same handler
     * and store.
     */
    public static synchronized UninstallChecker getInstance() {
        if (instance == null) {
            instance = new UninstallChecker();
        }
        return instance;
    }

    public void checkTwoMinutes() {
        // Drops any pending check, so repeated calls leave at most one queued message 1.
        handler.removeMessages(1);
        if (!store.getBoolean(TWO_MIN_KEY, false)) {
            AppVersionManager.isAppFirstInstall();
            long firstInstallTime = AppVersionManager.firstInstallTime;
            // Example: an install 30 s ago gives 30,000 ms, which is under 120,000, so message 1
            // is posted 122,000 ms later. By then about 152,000 ms have passed and the flag is
            // set. The delay is the full threshold plus a margin, not the time that remains.
            if (System.currentTimeMillis() - firstInstallTime < 2 * 60 * 1000) {
                handler.sendEmptyMessageDelayed(1, 2 * 60 * 1000 + 2000);
            } else {
                store.putBoolean(TWO_MIN_KEY, true);
                AnalyticsLogger.logEvent("ark_run_2min", null);
            }
        }
    }

    public void checkFiveMinutes() {
        handler.removeMessages(4);
        if (!store.getBoolean(FIVE_MIN_KEY, false)) {
            AppVersionManager.isAppFirstInstall();
            long firstInstallTime = AppVersionManager.firstInstallTime;
            if (System.currentTimeMillis() - firstInstallTime < 5 * 60 * 1000) {
                // This uses message 4 with a five-minute threshold and a five-second margin, in
                // the same way as the two-minute check.
                handler.sendEmptyMessageDelayed(4, 5 * 60 * 1000 + 5 * 1000);
            } else {
                store.putBoolean(FIVE_MIN_KEY, true);
                AnalyticsLogger.logEvent("ark_run_5min", null);
            }
        }
    }

    public UninstallChecker() {
        store = KvStore.openSingleProcess("oh_app_enter");
    }

    /**
     * This handler is built without a Looper argument, so it runs on the Looper of the thread that
     * constructs the checker. Message 2, when it is sent, sets the FRVM flag.
     */
    public final Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 4:
                    checkFiveMinutes();
                    break;
                case 1:
                    checkTwoMinutes();
                    break;
                case 2:
                    store.putBoolean(FRVM_KEY, true);
                    AnalyticsLogger.logEvent("ark_first_open_no_remove", null);
                    break;
            }
        }
    };
    public final KvStore store;
    public static UninstallChecker instance;
    private static final String TWO_MIN_KEY = "2MIN";
    private static final String FIVE_MIN_KEY = "5MIN";
    private static final String FRVM_KEY = "FRVM";
}
