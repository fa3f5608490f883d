/*
 * Provides resetBatteryMonitor, which uses reflection on BatteryStateManager's static state, and a
 * test that sends battery broadcasts through the app. The test checks the level and the charging
 * events that BatteryMonitorHolder reports.
 */
package com.oh.batterymonitor

import android.content.Intent
import android.os.BatteryManager
import com.oh.memory.RunningApps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The monitor is one per process, and the app's start starts it: forget the starts and listeners
 * that earlier tests left, so the next start registers with this test's application.
 */
fun resetBatteryMonitor() {
    val manager = BatteryStateManager::class.java
    // setInt(null, ...) and get(null) only work on static fields. The names must match
    // BatteryStateManager's fields, or getDeclaredField throws NoSuchFieldException.
    manager.getDeclaredField("startCount").apply { isAccessible = true }.setInt(null, 0)
    (manager.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}

@RunWith(RobolectricTestRunner::class)
class BatteryMonitorHolderTest {

    /**
     * Level 150 on a scale of 200, which the test expects to be reported as 75.
     */
    private fun batteryChanged(status: Int) = Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, 150)
        .putExtra(BatteryManager.EXTRA_SCALE, 200)
        .putExtra(BatteryManager.EXTRA_STATUS, status)

    @Test
    fun monitorReportsTheLevelAndChargingFromBatteryBroadcasts() {
        val app = RunningApps.context
        resetBatteryMonitor()
        val events = ArrayList<String>()
        BatteryMonitorHolder.addBatteryListener(object : BatteryMonitorHolder.BatteryListener {
            override fun onChargingStarted(level: Int) {
                events.add("started at $level")
            }

            override fun onChargingStopped(level: Int) {
                events.add("stopped at $level")
            }
        })
        // Discharging comes first, so the charging broadcast after it should produce exactly one
        // started event, at 75.
        RunningApps.idleUntil {
            app.sendBroadcast(batteryChanged(BatteryManager.BATTERY_STATUS_DISCHARGING))
            BatteryMonitorHolder.getBatteryLevel() == 75
        }
        RunningApps.idleUntil {
            app.sendBroadcast(batteryChanged(BatteryManager.BATTERY_STATUS_CHARGING))
            events.isNotEmpty()
        }
        assertEquals(listOf("started at 75"), events)
    }
}
