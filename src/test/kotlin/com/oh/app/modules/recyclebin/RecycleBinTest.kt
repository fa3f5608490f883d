/*
 * Checks the recycle bin end to end on emulated storage. Files are created and indexed through
 * StorageTestSupport, moved to the bin from the photo grid or through NewStorageCleanManager, then
 * restored or deleted from RecycleBinActivity. The index and storage root outlive a test, so setUp
 * resets them and grants storage access before each one. A trashed file is expected as a .hide
 * file under .recycle in the app's external files directory, with an index entry in state 1 for
 * its type. The moves run in the background, so each step waits with waitUntil before asserting.
 */
package com.oh.app.modules.recyclebin

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.newstorageclean.itemList.ItemListActivity
import com.oh.app.modules.recyclebin.item.RecycleBinImageItem
import com.oh.app.modules.storageclean.StorageCleanActivity
import com.oh.app.modules.storageclean.StorageTestSupport.entity
import com.oh.app.modules.storageclean.StorageTestSupport.file
import com.oh.app.modules.storageclean.StorageTestSupport.grantStorageAccess
import com.oh.app.modules.storageclean.StorageTestSupport.index
import com.oh.app.modules.storageclean.StorageTestSupport.indexed
import com.oh.app.modules.storageclean.StorageTestSupport.reset
import com.oh.app.modules.storageclean.StorageTestSupport.storageScanStored
import com.oh.app.modules.storageclean.StorageTestSupport.trashed
import com.oh.app.modules.storageclean.StorageTestSupport.waitUntil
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecycleBinTest {

    @Before
    fun setUp() {
        reset()
        grantStorageAccess()
    }

    /**
     * The expected bin path keeps only the name: DCIM/photo.jpg maps to .recycle/photo.jpg.hide.
     */
    private fun recycleFile(file: File) =
        File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".recycle/${file.name}.hide")

    /**
     * The bin shows one file type, passed as EXTRA_FILE_TYPE; these tests index photos as 1 and
     * videos as 2.
     */
    private fun openBin(type: Int = 1): RecycleBinActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RecycleBinActivity::class.java).putExtra("EXTRA_FILE_TYPE", type)
        return Robolectric.buildActivity(RecycleBinActivity::class.java, intent).setup().get()
    }

    @Test
    fun photosMovedToTheBinAreRestoredOrDeletedForGood() {
        val kept = file("DCIM/kept.jpg", 100)
        val photo = file("DCIM/photo.jpg", 200)
        index(entity(kept, 1), entity(photo, 1))

        // The photo grid moves the chosen photo to the recycle bin.
        ItemListActivity.setItemEntities(ArrayList(indexed().sortedBy { it.path }))
        // The entities were sorted by path before the grid was built, so DCIM/kept.jpg is at
        // position 0 and DCIM/photo.jpg is at position 1.
        val list = Robolectric.buildActivity(ItemListActivity::class.java).setup().get()
        val grid = list.findViewById<RecyclerView>(R.id.recycler_view)
        // With nothing checked, the recycle button starts disabled.
        assertFalse(list.findViewById<View>(R.id.recycle_button).isEnabled)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.checkbox_container).performClick()
        list.findViewById<View>(R.id.recycle_button).performClick()
        // The move is done once one type-1 entry is in state 1.
        waitUntil { trashed(1).size == 1 }
        assertFalse(photo.exists())
        assertTrue(recycleFile(photo).exists())
        // After the move, indexed() lists only kept.jpg even though trashed(1) still holds the
        // photo, so a trashed entry no longer counts as indexed.
        assertEquals(listOf(kept.path), indexed().map { it.path })

        // Restore puts it back where it was.
        var bin = openBin()
        // The bin fills its list off the main thread, so the test waits until the list is visible
        // before touching it.
        waitUntil { bin.findViewById<View>(R.id.recycler_view).visibility == View.VISIBLE }
        // This click must enable recover_button, so it checks the bin's one item.
        bin.findViewById<View>(R.id.check_state_view).performClick()
        assertTrue(bin.findViewById<View>(R.id.recover_button).isEnabled)
        bin.findViewById<View>(R.id.recover_button).performClick()
        // Restore is done when no type-1 entry is in state 1 and the index is back to two files.
        waitUntil { trashed(1).isEmpty() && indexed().size == 2 }
        assertTrue(photo.exists())
        // The restored file must keep its 200 bytes.
        assertEquals(200, photo.length())
        assertFalse(recycleFile(photo).exists())

        // Trashed again, then deleted for good: gone from storage, the bin and the index.
        ItemListActivity.setItemEntities(ArrayList(indexed().filter { it.path == photo.path }))
        // This grid holds only the photo, so the photo is at position 0.
        val again = Robolectric.buildActivity(ItemListActivity::class.java).setup().get()
        again.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.checkbox_container).performClick()
        again.findViewById<View>(R.id.recycle_button).performClick()
        waitUntil { trashed(1).size == 1 }
        bin = openBin()
        waitUntil { bin.findViewById<View>(R.id.recycler_view).visibility == View.VISIBLE }
        bin.findViewById<View>(R.id.check_state_view).performClick()
        // Delete is final here. Afterwards neither the original path nor the .hide file may exist,
        // and the index still holds only kept.jpg.
        bin.findViewById<View>(R.id.delete_button).performClick()
        waitUntil { trashed(1).isEmpty() }
        assertFalse(photo.exists())
        assertFalse(recycleFile(photo).exists())
        assertEquals(listOf(kept.path), indexed().map { it.path })
        // kept.jpg was never selected and must survive both rounds.
        assertTrue(kept.exists())
    }

    @Test
    fun sameNamedPhotosFromTwoFoldersBothComeBackFromTheBin() {
        val first = file("DCIM/a.jpg", 100)
        // Both files are named a.jpg, so recycleFile would give them the same bin path. The test
        // checks only the outcome: each file comes back in its own folder with its own size, 100
        // and 200 bytes.
        val second = file("Pictures/a.jpg", 200)
        index(entity(first, 1), entity(second, 1))
        // No activity is involved here. Each call is followed by a wait on the state-1 entries,
        // because its effect is checked only after it reaches the index.
        NewStorageCleanManager.moveToTrash(indexed())
        waitUntil { trashed(1).size == 2 }
        NewStorageCleanManager.putBack(trashed(1))
        waitUntil { trashed(1).isEmpty() }
        assertEquals(100L, first.length())
        assertEquals(200L, second.length())
    }

    @Test
    fun deletingFromThePhotoGridAsksFirstAndRemovesTheFile() {
        val photo = file("Pictures/a.png", 50)
        val video = file("Movies/b.mp4", 50)
        index(entity(photo, 1), entity(video, 2))
        ItemListActivity.setItemEntities(ArrayList(indexed()))
        val list = Robolectric.buildActivity(ItemListActivity::class.java).setup().get()
        val grid = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Show type 0 lists photos only.
        assertEquals(1, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkbox_container).performClick()
        // Delete does not act at once: the file stays until the confirmation dialog's ok button is
        // clicked.
        list.findViewById<View>(R.id.delete_button).performClick()
        assertTrue(photo.exists())
        list.currentDialog!!.findViewById<View>(R.id.ok_button).performClick()
        waitUntil { !photo.exists() }
        // Removing the file and updating the index are awaited separately; the video is not shown
        // in the grid and stays indexed.
        waitUntil { indexed().map { it.path } == listOf(video.path) }
        // With its only photo gone, the grid shows its empty view.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.empty_container).visibility)
    }

    @Test
    fun videosFromStorageCleanGoToTheVideoBin() {
        val video = file("Movies/b.mp4", 60)
        index(entity(file("DCIM/a.jpg", 50), 1), entity(video, 2))
        val storage = Robolectric.buildActivity(StorageCleanActivity::class.java).setup().get()
        // The test waits for both the media row's size text and the stored scan time before it
        // clicks the row.
        waitUntil { storage.mediaRow.binding.valueText.visibility == View.VISIBLE && storageScanStored() }

        // The "Photos & videos" row lists both; the video goes to the recycle bin.
        storage.mediaRow.performClick()
        // The list activity is built from the intent the media row started, so it receives
        // whatever extras the row sent.
        val list = Robolectric.buildActivity(ItemListActivity::class.java, shadowOf(storage).nextStartedActivity).setup().get()
        @Suppress("UNCHECKED_CAST")
        val adapter = list.findViewById<RecyclerView>(R.id.recycler_view).adapter as FlexibleAdapter<RecycleBinImageItem>
        assertEquals(2, adapter.itemCount)
        // Item order is not fixed, so the video's position is found through isVideo instead of
        // being assumed.
        val position = (0 until 2).first { adapter.getItem(it)!!.file.isVideo() }
        list.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.checkbox_container).performClick()
        list.findViewById<View>(R.id.recycle_button).performClick()
        // A video lands in the bin under type 2, not 1.
        waitUntil { trashed(2).size == 1 }
        assertFalse(video.exists())
        assertTrue(recycleFile(video).exists())

        val bin = openBin(2)
        // Opening the bin with type 2 must load and show its list.
        waitUntil { bin.findViewById<View>(R.id.recycler_view).visibility == View.VISIBLE }
    }
}
