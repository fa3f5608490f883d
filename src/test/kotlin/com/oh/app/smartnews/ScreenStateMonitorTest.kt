/*
 * Checks ScreenStateMonitor after restarting it for the test application. Screen on opens nothing.
 * Screen off while not interactive opens the current year's zodiac screen with lock type 1.
 * Charging start with the screen off opens it with lock type 2.
 */
package com.oh.app.smartnews

import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import com.oh.batterymonitor.resetBatteryMonitor
import com.oh.memory.RunningApps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ScreenStateMonitorTest {

    @Test
    fun screenOffShowsThisYearsLockScreen() {
        val app = RuntimeEnvironment.getApplication()
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        // The monitor is started once per process; start it again for this test's application.
        ScreenStateMonitor.active = false
        // Clears the battery monitor's start count and listeners, so charging broadcasts reach
        // listeners registered on this application.
        resetBatteryMonitor()
        ScreenStateMonitor.start(app)

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)

        power.setIsInteractive(false)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The index is years since 1900 modulo 12, and floorMod keeps it in 0..11. For 2026 that
        // is 126 mod 12 = 6, the same index the last assertion checks.
        assertEquals(ScreenStateMonitor.zodiacScreens[Math.floorMod(year - 1900, 12)].name, started.component!!.className)
        assertEquals(1, started.getIntExtra("EXTRA_LOCK_TYPE", 0))
        // Charging start with the screen off opens it too, with lock type 2.
        RunningApps.idleUntil {
            app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
            shadowOf(app).nextStartedActivity?.getIntExtra("EXTRA_LOCK_TYPE", 0) == 2
        }
        assertEquals("ZHorseYearActivity", ScreenStateMonitor.zodiacScreens[2026 - 1900 - 120].simpleName)
    }
}
