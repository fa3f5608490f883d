/*
 * Builds four fixed rows and observes imageList. On each change it refreshes the rows' counts and
 * starts duplicate grouping on a background dispatcher. The observer fires again whenever the
 * index changes, so the grouping reruns on each update. Rows open ItemListActivity through
 * openPhotos, which sets the static list first.
 */
package com.oh.app.modules.newstorageclean.imageclean

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.newstorageclean.StorageCleanDataSource
import com.oh.app.modules.newstorageclean.StorageCleanViewModel
import com.oh.app.modules.newstorageclean.itemList.ItemListActivity
import com.oh.app.modules.storageclean.utils.ScreenshotPathHolder
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Photo clean: all photos (count and size), the duplicate photos found among the hashed ones,
 * screenshots and the whole album, each opening its photos for cleaning.
 */
class ImageCleanActivity : BaseActivity() {

    /** Adapter that redraws one row in place. */
    class ImageCleanAdapter(items: List<IFlexible<*>>) : FlexibleAdapter<IFlexible<*>>(items) {
        /**
         * The payload is passed through so the row can rebind only the changed part.
         */
        fun updateItem(position: Int, payload: Any?) = notifyItemChanged(position, payload)
    }

    private val viewModel: StorageCleanViewModel by viewModels {
        StorageCleanDataSource(NewStorageCleanManager.repository)
    }
    lateinit var adapterExt: ImageCleanAdapter
    lateinit var duplicatePhotoItem: DuplicatePhotoItem
    /**
     * The index of duplicatePhotoItem in the adapter list built in onCreate, where topItem is at
     * 0.
     */
    val itemPosition = 1
    private lateinit var topItem: PhotoCleanTopItem
    private lateinit var screenshotItem: PhotoCleanCommonItem
    private lateinit var albumItem: PhotoCleanCommonItem
    private var photos: List<FileEntity> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_clean)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        topItem = PhotoCleanTopItem(this)
        duplicatePhotoItem = DuplicatePhotoItem(this)
        screenshotItem = PhotoCleanCommonItem(this, getString(R.string.photo_clean_screenshots)) {
            openPhotos(R.string.photo_clean_screenshots, screenshots())
        }
        albumItem = PhotoCleanCommonItem(this, getString(R.string.photo_clean_all_photos)) {
            // The lambda reads photos when clicked, so it opens the latest list; the screenshot
            // row likewise filters at click time.
            openPhotos(R.string.photo_clean_all_photos, photos)
        }
        adapterExt = ImageCleanAdapter(listOf(topItem, duplicatePhotoItem, screenshotItem, albumItem))
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapterExt

        // Observation starts before the scan. The LiveData collects from the database only while
        // this activity is started.
        viewModel.imageList.observe(this) { onPhotosChanged(it) }
        NewStorageCleanManager.startScan()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onPhotosChanged(list: List<FileEntity>) {
        photos = list
        topItem.count = list.size
        topItem.totalSize = list.sumOf { it.size }
        // screenshots() filters the photos field, so that field must be assigned first.
        screenshotItem.count = screenshots().size
        albumItem.count = list.size
        // Rebinds all four rows with their new counts.
        adapterExt.notifyDataSetChanged()
        // Only hashed photos take part; the others carry the -1 marker in every channel.
        val hashed = list.filter { it.pHash0 != -1L || it.pHash1 != -1L || it.pHash2 != -1L }
        // The grouping runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            UpdateDuplicatePhotosTask(hashed, this@ImageCleanActivity).run()
        }
    }

    /**
     * Screenshots are photos whose path starts with the screenshots folder prefix.
     */
    private fun screenshots() = photos.filter { it.path.startsWith(ScreenshotPathHolder.SCREENSHOTS_PATH) }

    private fun openPhotos(title: Int, list: List<FileEntity>) {
        // The copy keeps later changes to the source list out of the next screen.
        ItemListActivity.setItemEntities(ArrayList(list))
        startActivity(Intent(this, ItemListActivity::class.java)
            .putExtra("EXTRA_TITLE", getString(title))
            .putExtra("EXTRA_SHOW_TYPE", 0))
    }
}
