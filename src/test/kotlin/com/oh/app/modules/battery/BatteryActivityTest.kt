/*
 * Runs the battery saver module end to end against fake running apps from RunningApps and reads
 * its result off the done page intent. The first test checks the reported saving, that it is
 * stored, and that a quick second run replays it. The second test checks that session end and
 * start broadcasts leave the clean marked valid.
 */
package com.oh.app.modules.battery

import android.content.Intent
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
class BatteryActivityTest {

    /**
     * Opens the module the way the app does, then builds the activity from the intent that was
     * started. It idles until the activity finishes and returns the DonePageParam handed to
     * DonePageActivity.
     */
    private fun runBatterySaver(): DonePageParam {
        val app = RunningApps.context
        ModuleNavigator.startBatteryModule(app)
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(BatteryActivity::class.java, started).setup().get()
        RunningApps.idleUntil { activity.isFinishing }
        val done = shadowOf(app).nextStartedActivity
        assertEquals(DonePageActivity::class.java.name, done.component!!.className)
        return done.getSerializableExtra(DonePageActivity.EXTRA_DONE_PAGE_PARAM) as DonePageParam
    }

    @Test
    fun batterySaverHibernatesTheRunningAppsThenRepeatsItsResultWithinTwoMinutes() {
        RunningApps.install("com.example.chat")
        RunningApps.install("com.example.game")
        RunningApps.run(Triple(41, "com.example.chat", 0), Triple(42, "com.example.game", 0))

        // Two apps at five minutes each.
        assertEquals("Battery life extended by 00 h 10 min", runBatterySaver().desc)
        val prefs = KvStore.openMultiProcess("PREF_FILE_NAME_BATTERY_SAVER")
        // The stored saving is in milliseconds: 10 min is 600000, and the second run reads it
        // back.
        assertEquals(10 * 60 * 1000L, prefs.getLong("PREF_KEY_CLEAN_LAST_SAVE_TIME", 0L))

        // A second run right after goes straight to the stored result.
        RunningApps.run()
        assertEquals("Battery life extended by 00 h 10 min", runBatterySaver().desc)
    }

    @Test
    fun sessionStartWithinTwoMinutesOfTheLastEndKeepsTheCleanValid() {
        val app = RunningApps.context
        val prefs = KvStore.openMultiProcess("PREF_FILE_NAME_BATTERY_SAVER")
        app.sendBroadcast(Intent("bf.framework.session.end").setPackage(app.packageName))
        app.sendBroadcast(Intent("bf.framework.session.start").setPackage(app.packageName))
        // The receivers run only as the looper is idled, so the test waits for the end time to be
        // stored before it reads the valid flag.
        RunningApps.idleUntil { prefs.getLong("PREF_KEY_BATTERY_CLEAN_SESSION_END_TIME", 0L) > 0L }
        assertTrue(prefs.getBoolean("PREF_KEY_CLEAN_VALID_IN_CURRENT_SESSION", false))
    }
}
