/*
 * Routes an activity's incoming intent to one feature screen, chosen by the string extra
 * EXTRA_KEY_JUMP_TO_MODULE. The target extra is read and removed before dispatch. The notification
 * flag extra stays on the intent and is read inside the branches. In six of the cleanup branches,
 * a true flag makes the branch cancel its own fixed notification id, log a Push_Click event with a
 * type label, and increment a per-feature click counter kept in PushStyleConfig.
 */
package com.oh.app.main

import android.app.Activity
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.oh.app.modules.ModuleNavigator
import com.oh.app.modules.clipboard.ClipboardCleaner
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.app.modules.wifimanager.WifiManagerActivity
import com.oh.app.recommendrule.notification.PushStyleConfig
import com.oh.framework.analytics.AnalyticsLogger

/**
 * Returns nothing; its effects are starting an activity and, for some targets, cancelling a
 * notification, logging and writing a counter. A null or unrecognised target matches no branch, so
 * the only effect is that the extra has been removed.
 */
fun handleJumpIntent(activity: Activity, intent: Intent) {
    val jumpToModule = intent.getStringExtra("EXTRA_KEY_JUMP_TO_MODULE")
    // Consume the jump target so it is not handled again
    intent.removeExtra("EXTRA_KEY_JUMP_TO_MODULE")
    when (jumpToModule) {
        "Clipboard" -> {
            // The clipboard is cleared right here, before any screen opens, so the done page shown
            // next reports work that has already happened.
            ClipboardCleaner.clear()
            val donePageParam = DonePageParam("Clipboard Manager", "Clipboard cleared")
            val clipboardDonePage = Intent(activity, DonePageActivity::class.java)
            clipboardDonePage.putExtra("EXTRA_DONE_PAGE_PARAM", donePageParam)
            // CLEAR_TOP with SINGLE_TOP reuses a DonePageActivity already in the task instead of
            // stacking a second copy, and closes activities above it.
            clipboardDonePage.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            activity.startActivity(clipboardDonePage)
            // Passing 0 for both animations switches off the transition into the done page.
            activity.overridePendingTransition(0, 0)
            // 如果是从推送跳转过来的，隐藏通知
            if (intent.getBooleanExtra("EXTRA_KEY_JUMP_FROM_NOTIFICATION", false)) {
                // Each branch cancels a different fixed id, which must equal the id of the
                // notification to be dismissed or the cancel has no visible effect.
                val notificationId = 860509
                NotificationManagerCompat.from(activity).cancel(notificationId)
                AnalyticsLogger.logEvent("Push_Click", "Type", "Clipboard")
                // Read-then-write increment: an absent key reads as 0, so the first click stores
                // 1, and a stored 4 becomes 5.
                val clickAmount = PushStyleConfig.getInt("PREF_KEY_CLIPBOARD_CLICK_AMOUNT", 0) + 1
                PushStyleConfig.putInt("PREF_KEY_CLIPBOARD_CLICK_AMOUNT", clickAmount)
            }
        }
        "BatterySaver" -> {
            ModuleNavigator.launcher.openBatterySaver(activity)
            // 如果是从推送跳转过来的，隐藏通知
            if (intent.getBooleanExtra("EXTRA_KEY_JUMP_FROM_NOTIFICATION", false)) {
                val notificationId = 860507
                NotificationManagerCompat.from(activity).cancel(notificationId)
                AnalyticsLogger.logEvent("Push_Click", "Type", "BatterySaver")
                val clickAmount = PushStyleConfig.getInt("PREF_KEY_BATTERY_CLICK_AMOUNT", 0) + 1
                PushStyleConfig.putInt("PREF_KEY_BATTERY_CLICK_AMOUNT", clickAmount)
            }
        }
        "JunkClean" -> {
            ModuleNavigator.launcher.openJunkClean(activity)
            // 如果是从推送跳转过来的，隐藏通知
            if (intent.getBooleanExtra("EXTRA_KEY_JUMP_FROM_NOTIFICATION", false)) {
                val notificationId = 860501
                NotificationManagerCompat.from(activity).cancel(notificationId)
                // The logged type label does not always equal the target string: JunkClean logs
                // Junk and PhoneCooler logs Cpu.
                AnalyticsLogger.logEvent("Push_Click", "Type", "Junk")
                val clickAmount = PushStyleConfig.getInt("PREF_KEY_JUNK_CLICK_AMOUNT", 0) + 1
                PushStyleConfig.putInt("PREF_KEY_JUNK_CLICK_AMOUNT", clickAmount)
            }
        }
        "PhoneBoost" -> {
            ModuleNavigator.launcher.openPhoneBoost(activity)
            // 如果是从推送跳转过来的，隐藏通知
            if (intent.getBooleanExtra("EXTRA_KEY_JUMP_FROM_NOTIFICATION", false)) {
                val notificationId = 860503
                NotificationManagerCompat.from(activity).cancel(notificationId)
                AnalyticsLogger.logEvent("Push_Click", "Type", "PhoneBoost")
                val clickAmount = PushStyleConfig.getInt("PREF_KEY_PHONE_BOOST_CLICK_AMOUNT", 0) + 1
                PushStyleConfig.putInt("PREF_KEY_PHONE_BOOST_CLICK_AMOUNT", clickAmount)
            }
        }
        "SpaceClean" -> {
            ModuleNavigator.launcher.openSpaceClean(activity)
            // 如果是从推送跳转过来的，隐藏通知
            if (intent.getBooleanExtra("EXTRA_KEY_JUMP_FROM_NOTIFICATION", false)) {
                val notificationId = 860504
                NotificationManagerCompat.from(activity).cancel(notificationId)
                AnalyticsLogger.logEvent("Push_Click", "Type", "SpaceClean")
                val clickAmount = PushStyleConfig.getInt("PREF_KEY_SPACE_CLEAN_CLICK_AMOUNT", 0) + 1
                PushStyleConfig.putInt("PREF_KEY_SPACE_CLEAN_CLICK_AMOUNT", clickAmount)
            }
        }
        "PhoneCooler" -> {
            ModuleNavigator.launcher.openPhoneCooler(activity)
            // 如果是从推送跳转过来的，隐藏通知
            if (intent.getBooleanExtra("EXTRA_KEY_JUMP_FROM_NOTIFICATION", false)) {
                val notificationId = 860506
                NotificationManagerCompat.from(activity).cancel(notificationId)
                AnalyticsLogger.logEvent("Push_Click", "Type", "Cpu")
                val clickAmount = PushStyleConfig.getInt("PREF_KEY_CPU_CLICK_AMOUNT", 0) + 1
                PushStyleConfig.putInt("PREF_KEY_CPU_CLICK_AMOUNT", clickAmount)
            }
        }
        "USELESS_APK" -> {
            // Unlike the six branches above, this branch and WifiSecurity log their event without
            // checking the notification flag and cancel no notification.
            ModuleNavigator.launcher.openUselessApk(activity)
            AnalyticsLogger.logEvent("External_Alert_APK")
        }
        "WifiSecurity" -> {
            // WifiSecurity opens its activity directly rather than through ModuleNavigator, using
            // the same reuse flags as the clipboard done page.
            val wifi = Intent(activity, WifiManagerActivity::class.java)
            wifi.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            activity.startActivity(wifi)
            AnalyticsLogger.logEvent("External_Alert_Wifi_Clicked")
        }
    }
}
