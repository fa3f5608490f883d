/*
 * Runs the junk clean scan screen on real files in Robolectric's external storage, with
 * CleanService bound in the same process. setUp empties the storage, clears JunkCleanManager's
 * listeners, and registers the service's own binder for bindService, because Robolectric does not
 * start a service on bind. scan() opens the screen and alternates sleeps with main-looper idles
 * until either the result list or the empty view shows. The tests check four things: which files
 * count as junk and their category totals, that only selected categories are deleted, the checkbox
 * tree, and the empty result.
 */
package com.oh.app.modules.junkclean

import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import com.oh.app.R
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.app.modules.junkclean.item.GroupHeaderItem
import com.oh.app.utils.FileSizeFormatter
import com.oh.clean.CleanService
import eu.davidea.flexibleadapter.FlexibleAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class JunkCleanScanActivityTest {
    /**
     * The directory is cleared and recreated before each test, so files from an earlier test never
     * enter a scan.
     */
    private val storage: File = Environment.getExternalStorageDirectory()

    @Before
    fun setUp() {
        storage.deleteRecursively()
        storage.mkdirs()
        // The listeners live in JunkCleanManager beyond one test; clearing them stops an earlier
        // test's screen from being called back during this scan.
        JunkCleanManager.listeners.clear()
        // Robolectric runs no service on bind: the binder is the one CleanService itself returns.
        val app = RuntimeEnvironment.getApplication()
        // The same intent is used to create the binder and to register it, so the screen's
        // bindService call gets the real CleanService binder.
        val intent = Intent(app, CleanService::class.java)
        val binder = Robolectric.setupService(CleanService::class.java).onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, CleanService::class.java), binder)
    }

    /**
     * The files are zero-filled; only their names, folders and sizes matter to the scan.
     */
    private fun file(path: String, size: Int) = File(storage, path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(size))
    }

    /** Starts the screen and runs the main thread until the scan's result shows. */
    private fun scan(): JunkCleanScanActivity {
        val activity = Robolectric.buildActivity(JunkCleanScanActivity::class.java).setup().get()
        // The scan works off the main thread. The sleep gives it time between idles, each idle
        // advances the looper by 50 ms, and the 20 s deadline fails the test instead of hanging
        // it.
        val deadline = System.currentTimeMillis() + 20_000
        while (activity.binding.list.visibility != View.VISIBLE &&
            activity.binding.containerTwo.visibility != View.VISIBLE) {
            assertTrue("scan did not finish", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return activity
    }

    private fun groups(activity: JunkCleanScanActivity): List<GroupHeaderItem> =
        (activity.binding.list.adapter as FlexibleAdapter<*>).currentItems.filterIsInstance<GroupHeaderItem>()

    @Test
    fun scanListsJunkFilesByCategoryWithSizes() {
        file("Download/old.apk", 2000)
        file("a/b/app.log", 300)
        file("a/note.txt", 700)

        val activity = scan()

        // Of the three files, only the .apk and the .log count as junk; note.txt is not reported.
        // Each size is the number of bytes written.
        val junk = JunkCleanManager.systemJunkInfos.associate { File(it.path).name to it.size }
        assertEquals(mapOf("old.apk" to 2000L, "app.log" to 300L), junk)
        val group = groups(activity).single()
        // All junk falls under one group holding one item, with category totals of 2000 and 300;
        // 2000 + 300 = 2300 is both the last scan size and the selected total.
        val categories = group.subItems.single().categories.associate { it.category to it.getTotalSize() }
        assertEquals(mapOf("APK files" to 2000L, "Log files" to 300L), categories)
        assertEquals(2300L, JunkCleanManager.getLastScanSize())
        assertEquals("Selected: " + FileSizeFormatter.formatSize(2300), activity.binding.textThree.text.toString())
    }

    @Test
    fun cleaningDeletesTheSelectedJunkAndOpensTheDonePage() {
        val apk = file("Download/old.apk", 2000)
        val log = file("app.log", 300)
        val activity = scan()

        // The log category is unselected, as its checkbox would do.
        val app = groups(activity).single().subItems.single()
        // Setting state 1 takes the log category out of the selection, and onStateChanged passes
        // the change up, so the selected total drops to 2000.
        app.categories.single { it.category == "Log files" }.state = 1
        app.onStateChanged()
        assertEquals("Selected: " + FileSizeFormatter.formatSize(2000), activity.binding.textThree.text.toString())
        activity.binding.button.performClick()

        // The clean also runs off the main thread, so the loop sleeps and idles until an activity
        // start appears, and fails after 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        var next: Intent? = null
        while (next == null) {
            assertTrue("no done page", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(activity).nextStartedActivity
        }
        assertFalse(apk.exists())
        assertTrue(log.exists())
        assertEquals(DonePageActivity::class.java.name, next.component!!.className)
        val param = next.getSerializableExtra(DonePageActivity.EXTRA_DONE_PAGE_PARAM) as DonePageParam
        // The description begins with the formatted cleaned size, and the since-install total
        // counts only the apk's 2000 bytes.
        assertTrue(param.desc.startsWith(FileSizeFormatter.formatSize(2000)))
        assertEquals(2000L, JunkCleanManager.getTotalCleanSizeSinceInstall())
        assertTrue(JunkCleanManager.isCleanedRecently())
    }

    @Test
    fun checkboxesSelectAndClearThroughTheRowTree() {
        file("old.apk", 2000)
        val activity = scan()
        val list = activity.binding.list
        // Each lookup first idles 100 ms so the list has rebound after the previous click.
        fun row(position: Int): View {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }

        // Clicking row 0 expands the group and puts its item at position 1. Clearing that item's
        // box leaves 0 selected and disables the button.
        row(0).performClick()
        row(1).findViewById<View>(R.id.checkbox_container).performClick()
        assertEquals("Selected: " + FileSizeFormatter.formatSize(0), activity.binding.textThree.text.toString())
        assertFalse(activity.binding.button.isEnabled)
        // After its box is cleared, the item reports selection state 1.
        assertEquals(1, groups(activity).single().subItems.single().getSelectionState())

        // Checking the group's box selects its item again, which brings the total back to 2000 and
        // enables the button.
        row(0).findViewById<View>(R.id.checkbox_container).performClick()
        assertEquals("Selected: " + FileSizeFormatter.formatSize(2000), activity.binding.textThree.text.toString())
        assertTrue(activity.binding.button.isEnabled)
    }

    @Test
    fun scanWithNothingToFindShowsTheEmptyResult() {
        // A lone text file is not junk, so the empty view shows and both the list and the button
        // are hidden.
        file("a/note.txt", 700)

        val activity = scan()

        assertEquals(View.VISIBLE, activity.binding.containerTwo.visibility)
        assertEquals(View.GONE, activity.binding.list.visibility)
        assertEquals(View.GONE, activity.binding.button.visibility)
    }
}
