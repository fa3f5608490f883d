/*
 * Tracks session boundaries in the battery saver multi-process store. On session end it stores the
 * end time and resets the real-clean flag. On session start it marks the clean valid for the
 * current session only if the previous session ended under two minutes ago. Null intents and other
 * actions are ignored.
 */
package com.oh.app.modules.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.oh.bb.mmkv.KvStore

class BatteryBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        when (intent.action) {
            "bf.framework.session.start" -> {

                val lastSessionTime = KvStore.openMultiProcess("PREF_FILE_NAME_BATTERY_SAVER").getLong("PREF_KEY_BATTERY_CLEAN_SESSION_END_TIME", 0L)
                // For example, an end 90 seconds ago gives true, while the stored default of 0
                // gives false.
                val isSessionCleanValid = System.currentTimeMillis() - lastSessionTime < 2 * 60 * 1000L
                if (isSessionCleanValid) {
                    KvStore.openMultiProcess("PREF_FILE_NAME_BATTERY_SAVER").putBoolean("PREF_KEY_CLEAN_VALID_IN_CURRENT_SESSION", true)
                } else {
                    KvStore.openMultiProcess("PREF_FILE_NAME_BATTERY_SAVER").putBoolean("PREF_KEY_CLEAN_VALID_IN_CURRENT_SESSION", false)
                }
            }
            "bf.framework.session.end" -> {
                KvStore.openMultiProcess("PREF_FILE_NAME_BATTERY_SAVER").putLong("PREF_KEY_BATTERY_CLEAN_SESSION_END_TIME", System.currentTimeMillis())
                KvStore.openMultiProcess("PREF_FILE_NAME_BATTERY_SAVER").putBoolean("PREF_KEY_REAL_CLEAN_IN_CURRENT_SESSION", false)
            }
        }
    }
}
