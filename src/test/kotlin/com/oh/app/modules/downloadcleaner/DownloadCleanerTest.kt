/*
 * Seeds a Download folder with files of different types, ages and names, opens the download
 * cleaner, and checks its five pages of grouped files and a confirmed delete. file() writes under
 * DownloadFileUtils.externalStorageDir, the root the screen reads. names() flattens an adapter
 * into group sizes and file names, so a whole page can be compared in one assertion.
 */
package com.oh.app.modules.downloadcleaner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.downloadcleaner.item.DownloadFileItem
import com.oh.app.modules.downloadcleaner.item.DownloadGroupItem
import com.oh.app.modules.storageclean.StorageTestSupport.grantStorageAccess
import com.oh.app.modules.storageclean.StorageTestSupport.reset
import com.oh.app.modules.storageclean.StorageTestSupport.waitUntil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadCleanerTest {

    /** A download under the storage root that the download cleaner reads. */
    private fun file(path: String, size: Long, modified: Long) = File(DownloadFileUtils.externalStorageDir, path).apply {
        // The file body is zero bytes of the given size, and the timestamp is set after writing so
        // the write does not overwrite it.
        parentFile!!.mkdirs()
        writeBytes(ByteArray(size.toInt()))
        setLastModified(modified)
    }

    /**
     * Group headers print as their child count in brackets, so "[2]" followed by two names reads
     * as one expanded group holding those files.
     */
    private fun names(view: RecyclerView?): List<String> {
        @Suppress("UNCHECKED_CAST")
        val adapter = view!!.adapter as FlexibleAdapter<IFlexible<*>>
        return adapter.currentItems.map {
            when (it) {
                is DownloadGroupItem<*> -> "[${it.subItems.size}]"
                else -> (it as DownloadFileItem).downloadFileInfo.name
            }
        }
    }

    @Test
    fun downloadsAreGroupedByTypeAndAgeAndSelectedOnesDeleted() {
        reset()
        grantStorageAccess()
        val now = System.currentTimeMillis()
        // Ages of now, 10, 40, 200 and 2 days put the files in the week, month, half-year and
        // older groups; as the lists below show, .f.pdf and g.xyz appear on no page.
        val day = 24 * 3600 * 1000L
        val apk = file("Download/a.apk", 300, now)
        file("Download/b.zip", 200, now - 10 * day)
        file("Download/c.mp3", 100, now - 40 * day)
        file("Download/d.pdf", 50, now - 200 * day)
        file("Download/sub/e.txt", 20, now - 2 * day)
        file("Download/.f.pdf", 20, now)
        file("Download/g.xyz", 20, now)

        val activity = Robolectric.buildActivity(DownloadCleanerActivity::class.java).setup().get()
        // The folders are read off the main thread.
        waitUntil { activity.pageViews.isNotEmpty() }
        // Five pages hold the all-files view plus the APK, document and media views checked below.
        assertEquals(5, activity.pageViews.size)
        // Groups: within a week, a month, half a year, older; each lists its files when expanded.
        assertEquals(listOf("[2]", "a.apk", "e.txt", "[1]", "b.zip", "[1]", "c.mp3", "[1]", "d.pdf"), names(activity.allFilesView))
        // Each typed page keeps all four age groups and shows empty ones as "[0]". In the lists,
        // e.txt counts as a document and c.mp3 as media.
        assertEquals(listOf("[1]", "a.apk", "[0]", "[0]", "[0]"), names(activity.apksView))
        assertEquals(listOf("[1]", "e.txt", "[0]", "[0]", "[1]", "d.pdf"), names(activity.documentsView))
        assertEquals(listOf("[0]", "[0]", "[1]", "c.mp3", "[0]"), names(activity.mediaView))
        // Nothing is checked yet, so the action button starts disabled.
        assertFalse(activity.btnAction.isEnabled)

        // On the APK page, position 1 is a.apk, just under the week header.
        val apkRow = activity.apksView!!.findViewHolderForAdapterPosition(1)!!.itemView
        apkRow.findViewById<View>(R.id.checkbox).performClick()
        assertTrue(activity.btnAction.isEnabled)
        activity.btnAction.performClick()
        // The confirmation is read from currentDialog; its ok button deletes the checked file and
        // opens the done page.
        activity.currentDialog!!.findViewById<View>(R.id.ok_button).performClick()
        assertFalse(apk.exists())
        assertEquals(DonePageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
