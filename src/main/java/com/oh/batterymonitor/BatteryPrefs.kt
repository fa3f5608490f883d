/*
 * Stores the latest full-charge time and the accumulated full-charge millis in a private
 * SharedPreferences file; BatteryStateManager reads them back on its first start.
 */
package com.oh.batterymonitor

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object BatteryPrefs {
    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: Context

    /**
     * Built on first access, which needs appContext to be set already; MonitorProvider.onCreate
     * assigns it.
     */
    val prefs by lazy {
        appContext.getSharedPreferences(
            "lib_battery_monitor",
            Context.MODE_PRIVATE
        )
    }

    fun saveLatestFullChargeTime(latestTimeOfChargingFull: Long) {
        with(prefs.edit()) {
            putLong(
                "LATEST_TIME_OF_CHARGING_FULL",
                latestTimeOfChargingFull
            )
            apply()
        }
    }

    fun saveAccumulatedChargingTime(accumulateChargingMilli: Long) {
        with(prefs.edit()) {
            putLong(
                "ACCUMULATE_CHARGING_MILLI_SECOND_IN_FULL_ENERGY",
                accumulateChargingMilli
            )
            apply()
        }
    }
}
