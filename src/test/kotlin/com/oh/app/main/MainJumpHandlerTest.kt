/*
 * Drives handleJumpIntent with intents that carry a module route in the jump extra, then reads
 * which activity was started next from Robolectric's record of started intents. Each route name is
 * expected to open one module screen. The clipboard route empties the clipboard and opens the done
 * page, and routes flagged as coming from a notification add to a stored click counter. The helper
 * also returns the intent, so a test can hand the same intent over a second time.
 */
package com.oh.app.main

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.oh.app.modules.ModuleNavigator
import com.oh.app.modules.clipboard.ClipboardCleaner
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.recommendrule.notification.PushStyleConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainJumpHandlerTest {

    /**
     * A bare Activity serves as the context, so only the handler under test starts anything.
     */
    private fun jump(module: String, fromNotification: Boolean = false): Pair<Activity, Intent> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = Intent().putExtra("EXTRA_KEY_JUMP_TO_MODULE", module)
            .putExtra("EXTRA_KEY_JUMP_FROM_NOTIFICATION", fromNotification)
        handleJumpIntent(activity, intent)
        return activity to intent
    }

    @Test
    fun theLauncherRoutesItsLaunchIntent() {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("EXTRA_KEY_JUMP_TO_MODULE", "PhoneCooler")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // MainActivity hands its own launch intent to the router during setup, so the module
        // starts without any click.
        assertEquals(ModuleNavigator.PHONE_COOLER, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachRouteOpensItsModule() {
        mapOf(
            "BatterySaver" to ModuleNavigator.BATTERY_SAVER,
            "JunkClean" to ModuleNavigator.JUNK_CLEAN,
            "PhoneBoost" to ModuleNavigator.PHONE_BOOST,
            "SpaceClean" to ModuleNavigator.STORAGE_CLEAN,
            "PhoneCooler" to ModuleNavigator.PHONE_COOLER,
            "USELESS_APK" to ModuleNavigator.APK_MANAGER,
            "WifiSecurity" to com.oh.app.modules.wifimanager.WifiManagerActivity::class.java.name
        ).forEach { (route, target) ->
            val (activity, _) = jump(route)
            // The route is the assertion message, so a failure names the route that went wrong.
            assertEquals(route, target, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun clipboardRouteClearsTheClipboardAndShowsTheDonePage() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("note", "text"))

        val (activity, _) = jump("Clipboard")

        assertTrue(ClipboardCleaner.getContents().isEmpty())
        assertEquals(DonePageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun pushClicksAreCountedAndTheTargetIsUsedOnce() {
        val before = PushStyleConfig.getInt("PREF_KEY_JUNK_CLICK_AMOUNT", 0)
        jump("JunkClean", fromNotification = true)
        val (activity, intent) = jump("JunkClean", fromNotification = true)
        // Two notification jumps must add exactly two to the counter, whatever value earlier tests
        // left in it.
        assertEquals(before + 2, PushStyleConfig.getInt("PREF_KEY_JUNK_CLICK_AMOUNT", 0))

        // A route opened from the app, not a push, counts nothing.
        jump("JunkClean")
        assertEquals(before + 2, PushStyleConfig.getInt("PREF_KEY_JUNK_CLICK_AMOUNT", 0))

        // Drains the queue of started intents, so the next check sees only what the repeated jump
        // starts.
        while (shadowOf(activity).nextStartedActivity != null) {
        }
        // Handling the very same intent again must start nothing: the target is honoured once per
        // intent.
        handleJumpIntent(activity, intent)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
