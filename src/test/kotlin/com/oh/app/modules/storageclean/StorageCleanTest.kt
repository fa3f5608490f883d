/*
 * Tests storage cleaning on emulated storage. It covers the scan that indexes files by type, the
 * StorageCleanActivity overview of category sizes, and deleting from the document and large-file
 * lists, including the write-permission prompt. setUp clears the shared index, scan times and
 * storage root. Each test then seeds files and index entries through StorageTestSupport, or runs
 * the real scan, and waits on background work with waitUntil. Types used are 1 photo, 2 video, 3
 * audio and 4 document.
 */
package com.oh.app.modules.storageclean

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.newstorageclean.itemList.FileListActivity
import com.oh.app.modules.newstorageclean.itemList.LargeFileListActivity
import com.oh.app.modules.storageclean.StorageTestSupport.reset
import com.oh.app.modules.storageclean.StorageTestSupport.storageScanStored
import com.oh.app.modules.storageclean.StorageTestSupport.entity
import com.oh.app.modules.storageclean.StorageTestSupport.file
import com.oh.app.modules.storageclean.StorageTestSupport.index
import com.oh.app.modules.storageclean.StorageTestSupport.indexed
import com.oh.app.modules.storageclean.StorageTestSupport.waitUntil
import com.oh.app.modules.storageclean.utils.FileScanner
import com.oh.app.utils.FileSizeFormatter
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageCleanTest {

    @Before
    fun setUp() {
        reset()
    }

    @Test
    fun scanIndexesTheStorageTreeByType() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        file("DCIM/Camera/a.jpg")
        file("Movies/b.mp4")
        file("Music/c.mp3")
        file("Documents/d.pdf")
        // The hidden .e.jpg, the unknown .bin and the file five folders deep must all stay out of
        // the index.
        file("DCIM/.e.jpg")
        file("Download/f.bin")
        file("1/2/3/4/5/g.jpg")
        // Clearing the last scan time lets startScan run now.
        NewStorageCleanManager.sessionStore.putLong("LAST_SCAN_TIME", 0)

        NewStorageCleanManager.startScan()
        // storageScanStored turns true once the scan writes its time, which comes after its files.
        waitUntil { storageScanStored() }

        val root = File(FileScanner.externalStorageDirectory)
        val types = indexed().associate { File(it.path).relativeTo(root).path to it.fileType }
        // Only four entries may exist, keyed by path relative to the storage root.
        assertEquals(mapOf("DCIM/Camera/a.jpg" to 1, "Movies/b.mp4" to 2, "Music/c.mp3" to 3, "Documents/d.pdf" to 4), types)
        // A scan within ten minutes of the last one is skipped.
        file("Documents/h.pdf")
        NewStorageCleanManager.startScan()
        // The scan time was just stored, so this startScan must not set isScanning.
        assertFalse(NewStorageCleanManager.isScanning.get())
    }

    @Test
    fun overviewShowsTheSizeOfEachCategory() {
        val mb = 1024L * 1024
        index(entity(file("DCIM/a.jpg", 3000), 1), entity(file("Movies/b.mp4", 5000), 2),
            entity(file("Documents/c.pdf", 700), 4), entity(file("Documents/d.pdf", 12 * mb), 4),
            entity(file("Music/e.mp3", 11 * mb), 3), entity(file("Movies/f.mp4", 20 * mb), 2))

        val activity = Robolectric.buildActivity(StorageCleanActivity::class.java).setup().get()
        val rows = listOf(activity.mediaRow, activity.largeFileRow, activity.duplicateRow, activity.documentRow)
        waitUntil { rows.all { it.binding.valueText.visibility == View.VISIBLE } }

        val sizes = rows.map { it.binding.valueText.text.toString() }
        // Media sums photos and videos: 3000 + 5000 + 20 MB. Large files are 12 MB + 11 MB; the 20
        // MB mp4 does not count. Duplicates are 0 because nothing is hashed, and documents are 700
        // + 12 MB.
        val expected = listOf(8000 + 20 * mb, 23 * mb, 0L, 700 + 12 * mb).map { FileSizeFormatter.formatSize(it) }
        assertEquals(expected, sizes)

        // The documents row opens its list; once the write permission is granted, the confirmed delete updates the button.
        StorageTestSupport.grantStorageAccess()
        // Read and all-files access are granted but write is denied, so the delete click first
        // asks for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.documentRow.performClick()
        val documents = Robolectric.buildActivity(FileListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val button = documents.findViewById<TextView>(R.id.delete_button)
        documents.findViewById<View>(R.id.tv_select_all).performClick()
        button.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The grant is delivered by calling onRequestPermissionsResult directly; the confirmation
        // dialog is expected after it.
        documents.onRequestPermissionsResult(0, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).performClick()
        // Right after confirming, the button is disabled and shows a size of 0, while the index
        // update is awaited separately below.
        assertFalse(button.isEnabled)
        assertEquals(documents.getString(R.string.space_clean_detail_doc_button_title, FileSizeFormatter.formatSize(0)), button.text.toString())
        waitUntil { indexed().none { it.fileType == 4 } }
    }

    @Test
    fun aDeniedWritePermissionDeletesNothing() {
        StorageTestSupport.grantStorageAccess()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val big = file("Download/big.pdf", 15L * 1024 * 1024)
        index(entity(big, 4))

        val activity = Robolectric.buildActivity(LargeFileListActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_select_all).performClick()
        activity.findViewById<View>(R.id.delete_button).performClick()
        // A denied result must leave the button enabled and the file in place.
        activity.onRequestPermissionsResult(0, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(activity.findViewById<View>(R.id.delete_button).isEnabled)
        assertTrue(big.exists())
    }

    @Test
    fun largeFilesAreListedAndDeletedFromStorage() {
        StorageTestSupport.grantStorageAccess()
        // big.zip.pdf, 15 MB of type 4, must be the only large file: small.pdf is 2000 bytes, and
        // huge.jpg, though 30 MB, is a photo.
        val big = file("Download/big.zip.pdf", 15L * 1024 * 1024)
        val small = file("Download/small.pdf", 2000)
        index(entity(big, 4), entity(small, 4), entity(file("DCIM/huge.jpg", 30L * 1024 * 1024), 1))

        val activity = Robolectric.buildActivity(LargeFileListActivity::class.java).setup().get()
        // FileListActivity.fileEntities holds the entries the large-file list loaded on opening.
        assertEquals(listOf(big.path), FileListActivity.fileEntities.map { it.path })
        assertEquals(activity.getString(R.string.space_clean_item_large_files), activity.supportActionBar!!.title)

        activity.findViewById<View>(R.id.tv_select_all).performClick()
        activity.findViewById<View>(R.id.delete_button).performClick()
        activity.currentDialog!!.findViewById<View>(R.id.ok_button).performClick()

        // The delete is done once the file is gone from storage and from the index; small.pdf was
        // never listed and stays.
        waitUntil { !big.exists() && indexed().none { it.path == big.path } }
        assertTrue(small.exists())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_container).visibility)
    }
}
