/*
 * Runs phone boost against fake running apps, with ProcessMemoryShadow supplying the per-process
 * memory. The test checks which processes are stopped and what the done page reports. Three apps
 * run and one of them is on the boost ignore list, so only the other two are stopped and counted.
 */
package com.oh.app.modules.phoneboost

import android.text.format.Formatter
import com.oh.app.R
import com.oh.app.modules.ModuleNavigator
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.app.modules.settings.SettingActivity
import com.oh.memory.ProcessMemoryShadow
import com.oh.memory.RunningApps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProcessMemoryShadow::class])
class PhoneBoostActivityTest {

    @Test
    fun boostStopsTheRunningAppsButTheIgnoredOnesAndReportsTheirMemoryOnTheDonePage() {
        val app = RunningApps.context
        RunningApps.install("com.example.chat")
        RunningApps.install("com.example.game")
        RunningApps.install("com.example.mail")
        // The third value of each triple is that process's memory figure. Chat and game add up to
        // 150 × 1024, which the done page shows as 150 × 1024 × 1024 bytes; mail's 200 × 1024 is
        // left out because mail is ignored.
        RunningApps.run(Triple(21, "com.example.chat", 50 * 1024), Triple(22, "com.example.game", 100 * 1024),
            Triple(23, "com.example.mail", 200 * 1024))
        // The ignore list is stored before the screen opens, so the scan already skips mail.
        SettingActivity.saveIgnoreList(SettingActivity.PREF_KEY_BOOST_IGNORE_LIST, listOf("com.example.mail"))
        RunningApps.setMemory(total = 4000, available = 1000)

        ModuleNavigator.startMemoryModule(app)
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(PhoneBoostActivity::class.java, started).setup().get()
        RunningApps.idleUntil { activity.isFinishing }

        // Robolectric records the last package passed to killBackgroundProcesses; game was handled
        // after chat, and mail never was.
        assertEquals("com.example.game", shadowOf(RunningApps.activityManager).backgroundPackage)
        assertTrue(ShadowProcess.wasKilled(21) && ShadowProcess.wasKilled(22))
        assertFalse(ShadowProcess.wasKilled(23))
        val done = shadowOf(app).nextStartedActivity
        assertEquals(DonePageActivity::class.java.name, done.component!!.className)
        val param = done.getSerializableExtra(DonePageActivity.EXTRA_DONE_PAGE_PARAM) as DonePageParam
        // The expected text is built with the same formatter and string resource the screen uses,
        // so it holds in any locale.
        val freed = Formatter.formatShortFileSize(app, 150 * 1024 * 1024L)
        assertEquals(app.getString(R.string.phone_boost_done_desc, freed), param.desc)
    }
}
