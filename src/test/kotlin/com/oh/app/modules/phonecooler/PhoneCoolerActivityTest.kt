/*
 * Runs the phone cooler with a sticky battery broadcast reporting 300, which BatteryManager gives
 * in tenths of a degree, and three running apps. The test checks the ring's progress, the app
 * count in the done page text, and that a clean time was stored.
 */
package com.oh.app.modules.phonecooler

import android.content.Intent
import android.os.BatteryManager
import com.oh.app.R
import com.oh.app.modules.ModuleNavigator
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.bb.mmkv.KvStore
import com.oh.memory.RunningApps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneCoolerActivityTest {

    @Test
    fun coolerReadsTheBatteryTemperatureCountsTheAppsAndEndsAtTheDonePage() {
        val app = RunningApps.context
        // The broadcast is sticky, so a receiver registered later by the screen still reads this
        // temperature.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300))
        val apps = listOf("com.example.a", "com.example.b", "com.example.c")
        apps.forEach { RunningApps.install(it) }
        // PIDs 31 to 33, each with zero memory; only the count of apps matters here.
        RunningApps.run(*apps.mapIndexed { i, name -> Triple(31 + i, name, 0) }.toTypedArray())

        ModuleNavigator.launcher.openPhoneCooler(app)
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(PhoneCoolerActivity::class.java, started).setup().get()
        RunningApps.idleUntil { activity.isFinishing }

        // 30.0 °C fills the ring to twice the temperature, which the cooling ring takes over.
        assertEquals(60f, activity.binding.cleaningView.progress, 0.01f)
        // The done description carries the number of running apps, here 3.
        val param = shadowOf(app).nextStartedActivity
            .getSerializableExtra(DonePageActivity.EXTRA_DONE_PAGE_PARAM) as DonePageParam
        assertEquals(app.getString(R.string.phone_cooler_done_desc, 3), param.desc)
        val cleaned = KvStore.openMultiProcess("PREF_FILE_NAME_CPU_COOLER").getLong("PREF_KEY_LAST_CLEAN_TIME", 0L)
        // The stored clean time must fall within the last minute, which shows it was written by
        // this run.
        assertTrue(System.currentTimeMillis() - cleaned < 60_000L)
    }
}
