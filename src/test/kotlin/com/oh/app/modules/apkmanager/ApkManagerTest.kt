/*
 * Drives the APK manager screen under Robolectric with real APK files copied from test resources
 * onto the test storage. The first test seeds three files, runs ApkScanManager, and checks several
 * things in order: the Installed tab and the other tab, the sort toggle on the title, the details
 * dialog, and a confirmed delete that ends at the done page. The second test checks that leaving
 * right after a delete starts no done page. Both tests call reset() first, so storage and scan
 * state from an earlier test do not leak in. page() is the shared way to switch tabs and read a
 * tab's current list items.
 */
package com.oh.app.modules.apkmanager

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.modules.apkmanager.item.ApkFileItem
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.storageclean.StorageTestSupport.file
import com.oh.app.modules.storageclean.StorageTestSupport.grantStorageAccess
import com.oh.app.modules.storageclean.StorageTestSupport.reset
import com.oh.app.modules.storageclean.StorageTestSupport.waitUntil
import eu.davidea.flexibleadapter.FlexibleAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ApkManagerTest {

    /** Copies a test APK (made with aapt) onto the storage. */
    private fun apk(name: String, path: String, modified: Long): File {
        // file() from StorageTestSupport gives the File for this path under the test storage root;
        // if the named resource is missing, the !! below fails the test at once.
        val out = file(path)
        javaClass.getResourceAsStream("/apk/$name")!!.use { input -> out.outputStream().use { input.copyTo(it) } }
        // The timestamp is set after the copy, because writing the file stamps it with the current
        // time; the date sort in the first test depends on these stamps.
        out.setLastModified(modified)
        return out
    }

    /**
     * Switches the pager to the tab first and idles the main looper, so the fragment's view and
     * adapter exist before its RecyclerView is read; fragments is indexed by the same position as
     * the pager.
     */
    private fun ApkManagerActivity.page(position: Int): List<ApkFileItem> {
        binding.viewPager.currentItem = position
        ShadowLooper.idleMainLooper()
        val list = fragments[position].requireView().findViewById<RecyclerView>(R.id.list)
        @Suppress("UNCHECKED_CAST")
        return (list.adapter as FlexibleAdapter<ApkFileItem>).currentItems
    }

    /**
     * Reduces items to bare file names, so assertions do not depend on where the storage root is.
     */
    private fun List<ApkFileItem>.names() = map { File(it.apkFileInfo.path).name }

    @Test
    fun apkFilesAreListedByInstallStateSortedAndDeleted() {
        reset()
        // One day in milliseconds: mine.apk is stamped now, other.apk one day back and big.apk
        // five days back, which fixes the order the date sort must produce.
        val day = 24 * 3600 * 1000L
        apk("installed.apk", "Download/mine.apk", System.currentTimeMillis())
        val small = apk("other.apk", "Download/other.apk", System.currentTimeMillis() - day)
        val big = apk("big.apk", "Backup/big.apk", System.currentTimeMillis() - 5 * day)

        // Opened before any scan, the Installed tab shows its empty view, then the list once the files arrive.
        val activity = Robolectric.buildActivity(ApkManagerActivity::class.java).setup().get()
        val installed = activity.fragments[0].requireView()
        waitUntil { installed.findViewById<View>(R.id.left_container).visibility == View.VISIBLE }
        // Storage access is granted only after the empty view has shown, so the screen starts with
        // nothing to list.
        grantStorageAccess()
        ApkScanManager.startScan()
        // Both flags are checked, finished set and scanning cleared, so the tabs are read only
        // once the whole scan is over.
        waitUntil { ApkScanManager.scanFinished.get() && !ApkScanManager.scanning.get() }
        waitUntil { activity.page(0).isNotEmpty() }
        assertEquals(View.VISIBLE, installed.findViewById<View>(R.id.right_container).visibility)
        assertEquals(listOf("mine.apk"), activity.page(0).names())
        // Tab 1 holds the two files that are not installed, sorted by size at first with big.apk
        // on top. Clicking the title switches to date order, newest first: other.apk at one day
        // old comes before big.apk at five days old. The title text follows the current sort.
        waitUntil { activity.page(1).size == 2 }
        assertEquals(listOf("big.apk", "other.apk"), activity.page(1).names())
        assertEquals(activity.getString(R.string.apk_manager_sort_by_size), activity.binding.titleView.text.toString())
        activity.binding.titleView.performClick()
        assertEquals(listOf("other.apk", "big.apk"), activity.page(1).names())
        assertEquals(activity.getString(R.string.apk_manager_sort_by_date), activity.binding.titleView.text.toString())

        // The details dialog shows what was read from the file.
        val list = activity.fragments[1].requireView().findViewById<RecyclerView>(R.id.list)
        // After the date sort, position 1 is big.apk, so the dialog shows that package's label and
        // version.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val details = ShadowDialog.getLatestDialog()
        assertEquals("Big", details.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(activity.getString(R.string.apk_manager_version, "3.0"), details.findViewById<TextView>(R.id.tv_app_version).text.toString())
        details.dismiss()

        // The chosen file is deleted after the confirmation, and the done page follows.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.state_view).performClick()
        // big.apk's row was marked through its state view; the page's action button then asks for
        // confirmation before deleting.
        activity.fragments[1].requireView().findViewById<View>(R.id.action_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()
        assertFalse(big.exists())
        assertTrue(small.exists())
        // Waiting until the repository holds two records, mine.apk and other.apk, keeps the next
        // check from racing the database update that follows the delete.
        waitUntil { runBlocking(Dispatchers.IO) { ApkScanManager.repository.dao.getAll().first() }.size == 2 }
        // The done page starts after a delay, so the looper is advanced by one second before the
        // next started activity is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(DonePageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun leavingRightAfterADeleteClosesTheScreenWithoutTheDonePage() {
        reset()
        grantStorageAccess()
        val apk = apk("other.apk", "Download/other.apk", System.currentTimeMillis())
        // The controller is kept so the test can drive the lifecycle through to destroy below.
        val controller = Robolectric.buildActivity(ApkManagerActivity::class.java).setup()
        val activity = controller.get()
        // With one file that is not installed, tab 1 has a single row, so the first state_view
        // found in the page belongs to it.
        waitUntil { activity.page(1).isNotEmpty() }
        val page = activity.fragments[1].requireView()
        page.findViewById<View>(R.id.state_view).performClick()
        page.findViewById<View>(R.id.action_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()
        assertFalse(apk.exists())
        // The user leaves before the done page is due.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Destroying the activity before the delay runs out means no done page may be started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
