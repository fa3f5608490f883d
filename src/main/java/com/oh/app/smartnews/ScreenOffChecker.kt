/*
 * Polls the screen and keyguard on each timer tick and reports screen changes to the monitor's
 * listener, which catches changes the screen broadcasts may miss. run posts each check to the main
 * thread, where the timestamps and counter are read and written, and any error is swallowed. An
 * off check records the time; an on check within 1200 ms of that time, or of the last locked
 * check, reports the change.
 */
package com.oh.app.smartnews

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import com.oh.framework.app.base.BaseApplication
import java.util.TimerTask

class ScreenOffChecker : TimerTask() {

    val powerManager = BaseApplication.appContext.getSystemService(Context.POWER_SERVICE) as PowerManager

    val keyguardManager = BaseApplication.appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    // the last time the screen was seen off, in ms
    var lastScreenOffTime = 0L

    var lastLockTime = 0L

    var screenOffCount = 0


    private fun checkScreenState(checker: ScreenOffChecker) {
        val currentTimeMillis = System.currentTimeMillis()
        if (checker.powerManager.isScreenOn) {
            checker.screenOffCount = 0
            // With the one-second tick, an off check at 5000 and an on check at 6000 give 1000,
            // which is under 1200, so the change is reported once.
            if (currentTimeMillis - checker.lastScreenOffTime < 1200) {
                ScreenStateMonitor.runOnMainThread { ScreenStateMonitor.listener?.onScreenEvent() }
            }
            if (checker.keyguardManager.isKeyguardLocked || checker.keyguardManager.isKeyguardSecure) {
                checker.lastLockTime = currentTimeMillis
            } else {
                if (currentTimeMillis - checker.lastLockTime < 1200) {
                    ScreenStateMonitor.runOnMainThread { ScreenStateMonitor.listener?.onScreenEvent() }
                }
            }
        } else {
            checker.lastScreenOffTime = currentTimeMillis
            checker.lastLockTime = currentTimeMillis
            // Reports at most two checks in a row while the screen is off; the counter resets when
            // the screen is seen on.
            if (checker.screenOffCount < 2) {
                if (!checker.powerManager.isScreenOn) {
                    checker.screenOffCount++
                    val lockScreen = SmartLockActivity.instance
                    if (lockScreen == null || lockScreen.isFinishing || !lockScreen.isResumed()) {
                        ScreenStateMonitor.runOnMainThread { ScreenStateMonitor.listener?.onScreenEvent() }
                    }
                }
            }
        }
    }

    override fun run() {
        ScreenStateMonitor.runOnMainThread {
            try {
                checkScreenState(this)
            } catch (e: Throwable) {

            }
        }
    }
}
