/*
 * Reads used and total bytes from StatFs, then adds four category rows under the summary. The view
 * model's LiveData lists arrive through observer classes that call the companion functions, which
 * fill each row's size and add its bar segment. The media and document lists are kept as copies
 * for the row clicks, which hand them to the list screens through static fields. Duplicate photos
 * are grouped on a background dispatcher, and the group members are shown back on the main thread.
 * Each category adds its bar segment only once, the first time it has a non-zero size.
 */
package com.oh.app.modules.storageclean

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.oh.app.R
import com.oh.app.databinding.StorageCleanBinding
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.newstorageclean.StorageCleanDataSource
import com.oh.app.modules.newstorageclean.StorageCleanViewModel
import com.oh.app.modules.newstorageclean.imageclean.ImageCleanActivity
import com.oh.app.modules.newstorageclean.itemList.FileListActivity
import com.oh.app.modules.newstorageclean.itemList.ItemListActivity
import com.oh.app.modules.newstorageclean.itemList.LargeFileListActivity
import com.oh.app.modules.storageclean.view.StorageDetailSubItemView
import com.oh.app.utils.FileSizeFormatter
import com.oh.framework.app.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Storage overview: used and total storage, a bar with the share of each indexed category, and
 * one row per category (photos and videos, large files, duplicate photos, documents) that opens
 * its list. Starts an index scan when the last one is old enough.
 */
class StorageCleanActivity : BaseActivity() {

    companion object {
        /** Documents row. */
        @JvmStatic
        fun onZipFilesChanged(activity: StorageCleanActivity, list: List<FileEntity>) {
            // Copied so the list handed to FileListActivity does not change with later updates.
            activity.documents = ArrayList(list)
            // Index 3 is this category's bar segment; showRow uses it to add the segment only
            // once.
            activity.showRow(activity.documentRow, 3, list, R.color.space_clean_document_color)
        }

        @JvmStatic
        fun onLargeFilesChanged(activity: StorageCleanActivity, list: List<FileEntity>) {
            // Only the files pickLargeFiles keeps are counted. The list is not stored, because
            // LargeFileListActivity is opened without it.
            activity.showRow(activity.largeFileRow, 1, LargeFileListActivity.pickLargeFiles(list), R.color.space_clean_large_file_color)
        }

        @JvmStatic
        fun onPhotosAndVideosChanged(activity: StorageCleanActivity, list: List<FileEntity>) {
            // Keeps only entities whose fileType is 1 or 2; this copy is what the media row hands
            // to ItemListActivity.
            activity.media = ArrayList(list.filter { it.fileType == 1 || it.fileType == 2 })
            activity.showRow(activity.mediaRow, 0, activity.media, R.color.space_clean_media_color)
        }

        /** Groups the hashed photos off the main thread; the row shows every photo in a group. */
        @JvmStatic
        fun onDuplicatedPhotosChanged(activity: StorageCleanActivity, list: List<FileEntity>) {
            activity.lifecycleScope.launch(Dispatchers.Default) {
                // Drops photos whose three hash fields are all -1, so only hashed photos are
                // grouped.
                val groups = groupSimilarImages(list.filter { it.pHash0 != -1L || it.pHash1 != -1L || it.pHash2 != -1L })
                // Each group contributes its key photo and then its members, so a key A with B and
                // C adds A, B, C.
                val photos = groups.flatMap { listOf(it.key) + it.value }
                // The row and the bar are views, so they are updated back on the main thread.
                withContext(Dispatchers.Main) {
                    activity.showRow(activity.duplicateRow, 2, photos, R.color.space_clean_duplicate_color)
                }
            }
        }
    }

    lateinit var binding: StorageCleanBinding
    /**
     * The data source built on the manager's repository serves as the factory for the view model.
     */
    private val viewModel: StorageCleanViewModel by viewModels {
        StorageCleanDataSource(NewStorageCleanManager.repository)
    }
    lateinit var mediaRow: StorageDetailSubItemView
    lateinit var largeFileRow: StorageDetailSubItemView
    lateinit var duplicateRow: StorageDetailSubItemView
    lateinit var documentRow: StorageDetailSubItemView
    private var media = ArrayList<FileEntity>()
    private var documents = ArrayList<FileEntity>()
    /**
     * Bar segment indices already added; set.add returning false blocks a second segment.
     */
    private val shownSegments = HashSet<Int>()
    /**
     * Replaced in onCreate by a value of at least 1, so the percentage never divides by zero.
     */
    private var totalBytes = 1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StorageCleanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        totalBytes = maxOf(stat.totalBytes, 1L)
        binding.tvSubtitle.text = getString(R.string.space_clean_used)
        // Used space is total minus available on the external storage volume.
        binding.tvSubtitle2.text = FileSizeFormatter.formatSize(stat.totalBytes - stat.availableBytes)
        binding.tvSubtitle3.text = getString(R.string.space_clean_total, FileSizeFormatter.formatSize(stat.totalBytes))

        mediaRow = addRow(R.string.space_clean_item_photos_videos, R.color.space_clean_media_color) {
            // Handed over through a static setter before the screen starts, as a copy of the
            // current media list.
            ItemListActivity.setItemEntities(ArrayList(media))
            startActivity(Intent(this, ItemListActivity::class.java)
                .putExtra("EXTRA_TITLE", getString(R.string.space_clean_item_photos_videos))
                .putExtra("EXTRA_SHOW_TYPE", -1))
        }
        largeFileRow = addRow(R.string.space_clean_item_large_files, R.color.space_clean_large_file_color) {
            startActivity(Intent(this, LargeFileListActivity::class.java))
        }
        duplicateRow = addRow(R.string.space_clean_item_duplicate_photos, R.color.space_clean_duplicate_color) {
            startActivity(Intent(this, ImageCleanActivity::class.java))
        }
        documentRow = addRow(R.string.space_clean_item_document, R.color.space_clean_document_color) {
            FileListActivity.fileEntities = ArrayList(documents)
            startActivity(Intent(this, FileListActivity::class.java).putExtra("EXTRA_KEY_CATEGORY", 4))
        }

        // allFiles feeds two observers, while the image and document lists feed one each. Each
        // observer holds this activity.
        viewModel.allFiles.observe(this, StorageCleanObserverP(this))
        viewModel.allFiles.observe(this, StorageCleanObserverL(this))
        viewModel.imageList.observe(this, StorageCleanObserverS(this))
        viewModel.documentList.observe(this, StorageCleanObserverF(this))
        NewStorageCleanManager.startScan()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing does not end the method; the result still comes from the superclass.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addRow(title: Int, color: Int, onClick: () -> Unit): StorageDetailSubItemView {
        val row = StorageDetailSubItemView(this, null)
        row.setTitle(getString(title))
        // The dot matches the segment color that showRow uses for the same category.
        row.dotColor = ContextCompat.getColor(this, color)
        row.setOnClickListener { onClick() }
        binding.laySubtitle.addView(row)
        return row
    }

    /** Shows a category's size; its bar segment (percent of the storage) is drawn once it has files. */
    private fun showRow(row: StorageDetailSubItemView, index: Int, files: List<FileEntity>, color: Int) {
        val size = files.sumOf { it.size }
        row.setSize(size)
        // A category only gets a segment once it has bytes. Later size changes update the row text
        // but not the bar.
        if (size > 0 && shownSegments.add(index)) {
            // Integer percent, truncated: 5,000,000,000 of 64,000,000,000 bytes gives 7, and a
            // category under 1% gets a segment of 0.
            binding.progress.addSegment(index, (size * 100 / totalBytes).toInt(), ContextCompat.getColor(this, color))
        }
    }
}
