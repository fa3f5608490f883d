/*
 * Shows the recycle bin for one kind of file: photos, videos or other files, picked by the
 * intent's EXTRA_FILE_TYPE. Files are grouped by calendar day under headers in a three-column
 * grid. The view model's matching LiveData feeds showItems, which rebuilds the shared items list
 * and pushes it to the FlexibleAdapter. Selection changes from the check view, headers and cells
 * all end in updateGlobalInfo, which recounts the selection and sets the buttons and the
 * three-state view. Recover and delete hand the selected files to NewStorageCleanManager and drop
 * them from their groups.
 */
package com.oh.app.modules.recyclebin

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.newstorageclean.StorageCleanDataSource
import com.oh.app.modules.newstorageclean.StorageCleanViewModel
import com.oh.app.modules.recyclebin.item.RecycleBinGroupItem
import com.oh.app.modules.recyclebin.item.RecycleBinImageItem
import com.oh.app.utils.PermissionDialogUtils
import com.oh.app.view.ThreeStateLargeView
import com.oh.device.statusbar.StatusBarTintHelper
import com.oh.framework.analytics.AnalyticsLogger
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lays out the recycle bin screen and keeps the day groups, their cells and the bottom buttons in
 * step with the current selection.
 */
class RecycleBinActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FlexibleAdapter<RecycleBinGroupItem<RecycleBinImageItem>>
    private lateinit var emptyImageView: ImageView
    private lateinit var emptyTextView: TextView
    private lateinit var recycleBinDescTextView: TextView
    private lateinit var checkStateView: com.oh.app.view.ThreeStateLargeView
    private lateinit var recoveryButton: Button
    private lateinit var deleteButton: Button
    private val deleteType = "DELETE_TYPE"
    private val recoverType = "RECOVER_TYPE"
    /**
     * The adapter is built over this same list, and showItems and deleteSelected change it in
     * place, so the adapter and this screen always see the same groups.
     */
    private val items = ArrayList<RecycleBinGroupItem<RecycleBinImageItem>>()
    /**
     * Holds the list most recently observed. deleteSelected does not change it, so the empty
     * layout in updateGlobalInfo depends only on what the view model last sent.
     */
    private var fileList: List<FileEntity> = emptyList()
    private lateinit var bottomContainer: ViewGroup
    private val viewModel: StorageCleanViewModel by viewModels {
        StorageCleanDataSource(NewStorageCleanManager.repository)
    }

    /**
     * The view changes to its new state before this listener runs. The loops then copy that state
     * onto every cell and updateGlobalInfo works the view's state out again from the cells.
     */
    private fun onCheckStateClick(view: View) {
        items.forEach {
            // Every child gets the same value. The view has already moved to its new state, so
            // state 0 (all selected) selects every child and any other state clears them.
            it.subItems.forEach { item ->
                item.selected = checkStateView.getState() == 0
            }
        }
        // Passing false pushes the changed selection without item animations.
        adapter.updateDataSet(items, false)
        updateGlobalInfo()
    }

    private fun onRecoverClick(view: View) {
        deleteSelected(recoverType)
        AnalyticsLogger.logEvent("recyclepage_recoverbutton_clicked", null)
    }

    private fun onDeleteClick(view: View) {
        // From Android 11 on, deleting needs all-files access. In that case a dialog is shown and
        // nothing is deleted on this tap; the same holds when the older write permission is being
        // requested below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            PermissionDialogUtils.showPermissionDialog(this)
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                0
            )
        } else {
            deleteSelected(deleteType)
        }
        // The event is logged on every tap, whichever branch ran.
        AnalyticsLogger.logEvent("recyclepage_deletebutton_clicked", null)
    }

    /**
     * Null updates are ignored and a non-null list replaces the whole grid; the video and other
     * handlers below work the same way.
     */
    private fun onPhotosChanged(list: List<FileEntity>?) {
        list?.run {
            showItems(this)
        }
    }

    private fun onVideosChanged(list: List<FileEntity>?) {
        list?.run {
            showItems(this)
        }
    }

    private fun onOthersChanged(list: List<FileEntity>?) {
        list?.run {
            showItems(this)
        }
    }

    /**
     * Any type other than recoverType deletes. filter builds a separate list first, so removing
     * cells from subItems does not upset the loop over it. A group emptied this way stays in
     * items.
     */
    private fun deleteSelected(type: String) {
        val putBackList = mutableListOf<FileEntity>()
        val deleteList = mutableListOf<FileEntity>()
        items.forEach { group ->
            group.subItems.filter { it.selected }.forEach {
                when (type) {
                    recoverType -> {
                        putBackList.add(it.file)
                        group.removeSubItem(it)
                    }
                    else -> {
                        deleteList.add(it.file)
                        group.removeSubItem(it)
                    }
                }
            }
        }
        if (putBackList.isNotEmpty()) {
            // Restores the files on a background coroutine
            NewStorageCleanManager.putBack(putBackList)
        }
        if (deleteList.isNotEmpty()) {
            NewStorageCleanManager.delete(deleteList)
        }
        // The cells were removed from the groups directly rather than through the adapter, so the
        // whole data set is refreshed.
        adapter.notifyDataSetChanged()
        updateGlobalInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycle_bin)
        val statusBarHelper = StatusBarTintHelper.of(this)
        statusBarHelper.makeTransparent()
        statusBarHelper.addShadow()
        val rootContainer = findViewById<ViewGroup>(R.id.root_view)
        rootContainer.setPadding(0, StatusBarTintHelper.statusBarHeight, 0, 0)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        emptyImageView = findViewById(R.id.empty_image_view)
        emptyTextView = findViewById(R.id.empty_text_view)
        recycleBinDescTextView = findViewById(R.id.recycle_bin_desc_text_view)
        recyclerView = findViewById(R.id.recycler_view)
        bottomContainer = findViewById(R.id.bottom_container)
        adapter = FlexibleAdapter(items)
        adapter.expandItemsAtStartUp()
        // The grid has three columns, and the span lookup below makes each group header take a
        // full row.
        val layoutManager = SmoothScrollGridLayoutManager(this, 3)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A group header is given the full row of 3 spans, otherwise the cell takes 1 span,
                // giving three thumbnails per row.
                return if (adapter.getItem(position) is RecycleBinGroupItem<*>) {
                    3
                } else {
                    1
                }
            }

        })
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        checkStateView = findViewById(R.id.check_state_view)
        checkStateView.setOnClickListener { onCheckStateClick(it) }
        recoveryButton = findViewById(R.id.recover_button)
        deleteButton = findViewById(R.id.delete_button)
        recoveryButton.isEnabled = false
        deleteButton.isEnabled = false
        recoveryButton.setOnClickListener { onRecoverClick(it) }
        deleteButton.setOnClickListener { onDeleteClick(it) }

        // 1: photos, 2: videos, anything else: other files
        when (intent.getIntExtra("EXTRA_FILE_TYPE", 1)) {
            1 -> {
                emptyTextView.text = getString(R.string.recycle_bin_empty_photo)
                recycleBinDescTextView.text = getString(R.string.recycle_bin_empty_photo)
                title = getString(R.string.item_senior_module_photo_recycle_bin)
                toolbar.title = getString(R.string.item_senior_module_photo_recycle_bin)
                viewModel.photoList.observe(this) { onPhotosChanged(it) }
            }
            2 -> {
                emptyTextView.text = getString(R.string.recycle_bin_empty_video)
                recycleBinDescTextView.text = getString(R.string.recycle_bin_empty_video)
                title = getString(R.string.item_senior_module_video_recycle_bin)
                toolbar.title = getString(R.string.item_senior_module_video_recycle_bin)
                viewModel.recycleVideoList.observe(this) { onVideosChanged(it) }
            }
            else -> {
                emptyTextView.text = getString(R.string.recycle_bin_empty)
                recycleBinDescTextView.text = getString(R.string.recycle_bin_empty)
                title = getString(R.string.item_profile_recycle_bin)
                toolbar.title = getString(R.string.item_profile_recycle_bin)
                viewModel.otherList.observe(this) { onOthersChanged(it) }
            }
        }
        AnalyticsLogger.logEvent("recycle_detailpage_viewed",
            "content_status",
            if (items.isEmpty()) "no" else "yes")
    }

    /**
     * Home closes the screen, and the item is still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun updateGlobalInfo() {
        // Counts selected cells across all groups. For example, 2 of 3 selected in one group and 1
        // of 4 in another gives 3, which turns both buttons on.
        val selectCount = items.sumBy {
            it.subItems.count { it.selected }
        }
        recoveryButton.isEnabled = selectCount > 0
        deleteButton.isEnabled = selectCount > 0
        // With no cells at all, both flags are true and the first branch wins, so an empty bin
        // reports state 0.
        val allSelected = !items.any { it.subItems.any { !it.selected } }
        val allUnselected = !items.any { it.subItems.any { it.selected } }
        // 0: all selected (or no items), 1: none selected, 2: partly selected
        checkStateView.setState(when {
            allSelected -> 0
            allUnselected -> 1
            else -> 2
        })
        // This branch only hides views; the list views are shown again only by showItems when it
        // gets a non-empty list.
        if (fileList.isEmpty()) {
            emptyImageView.visibility = View.VISIBLE
            emptyTextView.visibility = View.VISIBLE
            recycleBinDescTextView.visibility = View.GONE
            recyclerView.visibility = View.GONE
            bottomContainer.visibility = View.GONE
        }
    }

    private fun showItems(fileList: List<FileEntity>) {
        this.fileList = fileList
        // Old groups are dropped so that each observed list fully replaces the previous grid.
        items.clear()
        if (fileList.isEmpty()) {
            emptyImageView.visibility = View.VISIBLE
            emptyTextView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            recycleBinDescTextView.visibility = View.GONE
            bottomContainer.visibility = View.GONE
        } else {
            emptyImageView.visibility = View.GONE
            emptyTextView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            recycleBinDescTextView.visibility = View.VISIBLE
            bottomContainer.visibility = View.VISIBLE
            // Maps a day string to its group so files from the same day share one header. items
            // keeps the order in which days first appear in fileList, not a sorted order.
            val groupMap = hashMapOf<String, RecycleBinGroupItem<RecycleBinImageItem>>()
            val locale = Locale.getDefault()
            // Days are formatted in the default locale, so the grouping follows the device's local
            // calendar day.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", locale)
            fileList.forEach {
                val dateString = dateFormat.format(it.timestamp)
                var group = groupMap[dateString]
                if (group == null) {
                    // The group gets updateGlobalInfo so its header can refresh the buttons and
                    // check view when its selection changes.
                    group = RecycleBinGroupItem(dateString, ::updateGlobalInfo)
                    group.setExpanded(false)
                    items.add(group)
                    groupMap[dateString] = group
                }
                // Each cell also gets updateGlobalInfo, so toggling a single file refreshes the
                // shared controls.
                val recycleBinImageItem = RecycleBinImageItem(this, it, ::updateGlobalInfo)
                group.addSubItem(recycleBinImageItem)
                // The header's total is the sum of its cells' sizes; for example, cells of 2 and 3
                // size units give a group total of 5.
                group.totalSize += recycleBinImageItem.size
            }
            // Only the non-empty branch pushes data to the adapter; the empty branch hides the
            // grid instead.
            adapter.updateDataSet(items, false)
        }
    }
}
