/*
 * Exercises the clipboard manager screen against Robolectric's clipboard service. The tests cover
 * cleaning a filled clipboard, the inactive state with nothing to clean, and the protection
 * switch. setUp turns protection off in the shared store first, because the store outlives a
 * single test and the switch test expects to start from off.
 */
package com.oh.app.modules.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.bb.mmkv.KvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClipboardManagerActivityTest {

    /**
     * A getter, so each use fetches the service from the current test's application instead of
     * holding one from an earlier run.
     */
    private val clipboard
        get() = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Before
    fun setUp() {
        KvStore.openMultiProcess("PREF_FILE_NAME_ANTIVIRUS").putBoolean("PREF_KEY_IS_CLIPBOARD_PROTECTED_IS_OPEN", false)
    }

    @Test
    fun cleanClearsTheClipboardAndOpensTheDonePage() {
        // One plain-text clip gives the single row the list should show, which makes the action
        // button active.
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "my secret text"))
        val activity = Robolectric.buildActivity(ClipboardManagerActivity::class.java).setup().visible().get()
        assertEquals(1, activity.binding.list.adapter!!.itemCount)
        assertTrue(activity.binding.actionButton.isActive)

        activity.binding.actionButton.performClick()

        // After the click the cleaner reports no contents, the done page starts with the module's
        // title, and the screen finishes.
        assertTrue(ClipboardCleaner.getContents().isEmpty())
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DonePageActivity::class.java.name, started.component!!.className)
        val param = started.getSerializableExtra(DonePageActivity.EXTRA_DONE_PAGE_PARAM) as DonePageParam
        assertEquals("Clipboard Manager", param.title)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyClipboardHasNothingToClean() {
        // The clipboard is emptied through the cleaner itself, so this test does not depend on
        // what an earlier test left behind.
        ClipboardCleaner.clear()
        val activity = Robolectric.buildActivity(ClipboardManagerActivity::class.java).setup().get()
        assertFalse(activity.binding.actionButton.isActive)
        // Clicking the inactive button must start no activity.
        activity.binding.actionButton.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theSwitchSetsClipboardProtection() {
        val activity = Robolectric.buildActivity(ClipboardManagerActivity::class.java).setup().get()
        assertFalse(activity.binding.toggle.isChecked)
        // The click alone must write the switch state to the store that setUp reset.
        activity.binding.toggle.performClick()
        assertTrue(
            KvStore.openMultiProcess("PREF_FILE_NAME_ANTIVIRUS").getBoolean("PREF_KEY_IS_CLIPBOARD_PROTECTED_IS_OPEN", false)
        )
    }
}
