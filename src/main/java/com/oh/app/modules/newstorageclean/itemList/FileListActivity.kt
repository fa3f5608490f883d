/*
 * Shows one category of storage files in four age groups and lets the user select and delete them.
 * A caller puts the list into the shared fileEntities before opening the screen, and onCreate
 * reads it once and sorts each entity into a FileGroupHeader by age. onCreate then hands the
 * headers to a FlexibleAdapter laid out as a three-column grid. Headers report check changes
 * through onSelectionChanged, which redraws the list and relabels the delete button. Deleting
 * passes an all-files access check, a write permission check and a confirmation dialog, then
 * removes the files from the headers and the shared list before NewStorageCleanManager.delete
 * receives them.
 */
package com.oh.app.modules.newstorageclean.itemList

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.common.base.AppUtils
import com.oh.app.R
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.storageclean.SelectionListener
import com.oh.app.modules.storageclean.detail.DetailFileItem
import com.oh.app.modules.storageclean.detail.FileGroupHeader
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.utils.PermissionDialogUtils
import com.oh.device.statusbar.StatusBarTintHelper
import com.oh.device.utils.DisplayUtils
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

/**
 * 列表页：展示分类文件并允许批量删除。
 */
open class FileListActivity : BaseActivity(), SelectionListener {

    companion object {
        val EMPTY_INSTANCE: FileListActivity? = null

        /**
         * Shared between screens: it holds the list the next instance reads in onCreate, and
         * deleteSelectedItems removes entries from this same object, so a caller's list is changed
         * in place.
         */
        @JvmStatic
        var fileEntities = ArrayList<FileEntity>()
            @JvmName("putFileEntities") set

        /** Sets the list shown by the next screen opened. */
        @JvmStatic
        fun setFileEntities(list: ArrayList<FileEntity>) {
            // Stores the reference, not a copy.
            fileEntities = list
        }
    }

    /** 全选/取消全选 */
    private lateinit var selectAll: TextView
    /** 删除按钮 */
    private lateinit var cleanButton: AppCompatButton
    /** 文件列表 */
    private lateinit var recyclerView: RecyclerView
    /** 无文件时显示 */
    private lateinit var emptyContainer: ViewGroup
    /** 删除按钮容器，无文件时隐藏 */
    private lateinit var deleteButtonContainer: ViewGroup
    /** Toolbar */
    private lateinit var toolbar: Toolbar
    /** 已选择的分类 */
    private var category = 0

    /** 分组适配器 */
    private lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<*>>

    /**
     * 是否选择全部
     */
    private var allSelected = false

    /**
     * The four age headers in display order (week, month, half year, older), filled in onCreate
     * and used as the adapter's whole data set.
     */
    private val sections = ArrayList<FileGroupHeader>()

    /** The shared list this screen was opened with. */
    private var shownEntities: ArrayList<FileEntity>? = null

    /**
     * 勾选状态发生变化
     */
    override fun onSelectionChanged() {
        // Called by each header through its listener and by the select-all button, so every check
        // change redraws all rows and recomputes the button.
        adapter.notifyDataSetChanged()
        updateCleanButton()
    }

    /**
     * 执行删除操作并更新界面。
     */
    private fun deleteSelectedItems() {
        val filesToDelete = ArrayList<FileEntity>()
        for (group in sections) {
            // Loops over a copy of subItems, because removing from the list being iterated would
            // throw ConcurrentModificationException.
            for (detailFileItem in ArrayList(group.subItems)) {
                // selectState 为 0 表示已勾选
                if (detailFileItem.selectState == 0) {
                    filesToDelete += detailFileItem.file
                    fileEntities.remove(detailFileItem.file)
                    // totalSize is reduced only when the item was really removed, so the header's
                    // size cannot drop twice for one item.
                    if (group.subItems.remove(detailFileItem)) {
                        group.totalSize -= detailFileItem.file.size
                    }
                }
            }
            // A header with no items left is collapsed, so it shows no empty body.
            if (group.subItems.isEmpty()) {
                group.expanded = false
            }
        }
        // The empty state depends on the shared list, not on the headers, so it appears only once
        // every entity the screen was opened with has been removed.
        if (fileEntities.isEmpty()) {
            showEmptyState()
        }
        // The adapter is refreshed before the files go to the manager, so the rows disappear
        // whatever the delete call then does.
        adapter.updateDataSet(sections as List<AbstractFlexibleItem<*>>, false)
        NewStorageCleanManager.delete(filesToDelete)
    }

    /**
     * 没有文件时展示空状态视图。
     */
    private fun showEmptyState() {
        emptyContainer.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        deleteButtonContainer.visibility = View.GONE
    }

    /**
     * 根据已选文件大小刷新清理按钮。
     */
    private fun updateCleanButton() {
        // Sums the sizes of checked items across all headers; for example, checked files of 1,000
        // and 2,500 bytes give 3,500, which is formatted into the label, and the button is
        // enabled.
        var selectSize = 0L
        for (section in sections) {
            var sectionSize = 0L
            for (subItem in section.subItems) {
                if (subItem.selectState == 0) {
                    sectionSize += subItem.file.size
                }
            }
            selectSize += sectionSize
            section.getSelectionState()
        }
        // 3：音频，4：文档，其余：大文件
        when (category) {
            3 -> {
                cleanButton.text = getString(R.string.space_clean_detail_audio_button_title, FileSizeFormatter.formatSize(selectSize))
            }
            4 -> {
                cleanButton.text = getString(R.string.space_clean_detail_doc_button_title, FileSizeFormatter.formatSize(selectSize))
            }
            else -> {
                cleanButton.text = getString(R.string.space_clean_detail_file_button_title, FileSizeFormatter.formatSize(selectSize))
            }
        }
        // At zero bytes the button is greyed and disabled, so the confirmation dialog can open
        // only when something is checked.
        if (selectSize > 0) {
            cleanButton.setTextColor(ContextCompat.getColor(this, R.color.white_color))
            cleanButton.setBackgroundResource(R.drawable.shape_common_button_bg)
            cleanButton.isEnabled = true
        } else {
            cleanButton.setTextColor(ContextCompat.getColor(this, R.color.text_color_secondary))
            cleanButton.setBackgroundResource(R.drawable.shape_common_button_disabled_bg)
            cleanButton.isEnabled = false
        }
    }

    /**
     * 初始化 UI、填充数据并注册监听。
     */
    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_space_detail_image)
        StatusBarTintHelper.of(this).apply {
            makeTransparent()
            addShadow()
        }
        // The status bar is made transparent above, so the root view is padded by its height to
        // keep the content from drawing under it.
        findViewById<View>(R.id.root_view).setPadding(0, StatusBarTintHelper.statusBarHeight, 0, 0)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // With no extra, category stays 0 and the screen falls into the large-files title and
        // button label.
        category = intent.getIntExtra("EXTRA_KEY_CATEGORY", 0)
        // Captures the reference before any other screen can replace the shared list.
        shownEntities = fileEntities

        cleanButton = findViewById(R.id.delete_button)
        recyclerView = findViewById(R.id.recycler_view)
        emptyContainer = findViewById(R.id.empty_container)
        deleteButtonContainer = findViewById(R.id.delete_button_container)
        selectAll = findViewById(R.id.tv_select_all)

        val section1 = FileGroupHeader(this, getString(R.string.within_a_week)).apply {
            listener = this@FileListActivity
        }
        sections += section1
        val section2 = FileGroupHeader(this, getString(R.string.within_a_month)).apply {
            listener = this@FileListActivity
        }
        sections += section2
        val section3 = FileGroupHeader(this, getString(R.string.within_half_a_year)).apply {
            listener = this@FileListActivity
        }
        sections += section3
        val section4 = FileGroupHeader(this, getString(R.string.half_a_year_ago)).apply {
            listener = this@FileListActivity
        }
        sections += section4

        if (fileEntities.isEmpty()) {
            showEmptyState()
        }

        when (category) {
            3 -> {
                title = getString(R.string.space_clean_item_audio)
            }
            4 -> {
                title = getString(R.string.space_clean_item_document)
            }
            else -> {
                title = getString(R.string.space_clean_item_large_files)
            }
        }
        // 按距今秒数分组：7 天、30 天、26 周
        for (entity in fileEntities) {
            // Age in seconds. A file changed 10 days ago gives 864,000, which is above 604,800 but
            // within 2,592,000, so it goes to section2; exactly 7 days still lands in section1
            // because the tests use <=.
            val duration = (System.currentTimeMillis() - entity.lastModified) / 1000
            if (duration <= 604800L) {
                section1.addEntityItem(DetailFileItem(this, entity))
            } else if (duration <= 2592000L) {
                section2.addEntityItem(DetailFileItem(this, entity))
            } else if (duration <= 15724800L) {
                section3.addEntityItem(DetailFileItem(this, entity))
            } else {
                section4.addEntityItem(DetailFileItem(this, entity))
            }
        }

        section1.sortItems()
        section2.sortItems()
        section3.sortItems()
        section4.sortItems()

        adapter = FlexibleAdapter<AbstractFlexibleItem<*>>(sections as List<AbstractFlexibleItem<*>>)
        val layoutManager = SmoothScrollGridLayoutManager(this, 3)
        // In the three-column grid, headers and file rows take all three spans, so each fills a
        // row; any other item type takes one column.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter.getItem(position)
                if ((viewType is FileGroupHeader || viewType is DetailFileItem)) {
                    return 3
                } else {
                    return 1
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // With no item animator, the full refreshes from updateDataSet and notifyDataSetChanged
        // redraw at once without change animations.
        recyclerView.itemAnimator = null

        // Only the oldest non-empty group is opened, checked from section4 down. If all four are
        // empty, none is expanded.
        when {
            section4.subItems.isNotEmpty() -> {
                section4.expanded = true
            }
            section3.subItems.isNotEmpty() -> {
                section3.expanded = true
            }
            section2.subItems.isNotEmpty() -> {
                section2.expanded = true
            }
            section1.subItems.isNotEmpty() -> {
                section1.expanded = true
            }
        }

        // Resets the adapter's data after the expansion flags change, so the opened group's items
        // are shown.
        adapter.updateDataSet(sections as List<AbstractFlexibleItem<*>>, false)

        selectAll.setOnClickListener {
            // allSelected changes only through this button; checking items one by one does not
            // change it or the button text.
            if (!allSelected) {
                for (section in sections) {
                    section.setItemsSelected(true)
                }
                allSelected = true
                selectAll.text = getString(R.string.cancel)
            } else {
                for (section in sections) {
                    section.setItemsSelected(false)
                }
                allSelected = false
                selectAll.text = getString(R.string.clean_select_all)
            }
            adapter.updateDataSet(sections as List<AbstractFlexibleItem<*>>, false)
            onSelectionChanged()
        }

        cleanButton.setOnClickListener {
            // From Android 11 on, all-files access is required first. Without it, a permission
            // dialog is shown and nothing else runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && !Environment.isExternalStorageManager()) {
                PermissionDialogUtils.showPermissionDialog(this)
                return@setOnClickListener
            }

            // Without the legacy write permission, a request is made, and the result callback then
            // shows the confirmation dialog once the permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
                return@setOnClickListener
            }

            val customView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_delete_photos, null)
            customView.findViewById<TextView>(R.id.content_text_view).text =
                getString(R.string.space_clean_dialog_warning_can_not_recover_text)
            // Both dialog buttons are bound to the private methods below, which dismiss the dialog
            // before acting.
            customView.findViewById<View>(R.id.cancel_button)
                .setOnClickListener(::onCancelClick)
            customView.findViewById<View>(R.id.ok_button)
                .setOnClickListener(::onConfirmDeleteClick)

            val dialog = AlertDialog.Builder(this, R.style.custom_dialog)
                .setView(customView)
                .setCancelable(true)
                .create()
            showDialog(dialog)

            // Dialog width is the screen width minus a 48 margin, with a fixed height of 216, both
            // passed through AppUtils.dpToPx.
            dialog.window?.setLayout(DisplayUtils.getScreenWidth() - AppUtils.dpToPx(48), AppUtils.dpToPx(216))
        }

        // Sets the label and enabled state from the items' starting selection before the user
        // touches anything.
        updateCleanButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // fileEntities lives in the companion object and is filled before this screen opens;
        // dropping it here stops stale entries leaking into the next visit.
        if (!isChangingConfigurations && fileEntities === shownEntities) {
            fileEntities = ArrayList()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen; super still runs, and its result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /** 取消按钮：直接关闭弹窗 */
    private fun onCancelClick(view: View) {
        dismissDialog()
    }

    /** 确认按钮：检查写权限 -> 删除 -> 更新界面并记录删除时间 */
    private fun onConfirmDeleteClick(view: View) {
        dismissDialog()
        // Checks the permission again, because it can be revoked while the dialog is open; the
        // request uses the same code 0 as the click listener.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
            return
        } else {
            // The button is recomputed after deletion, so with the checked items gone it normally
            // shows zero and turns disabled.
            deleteSelectedItems()
            updateCleanButton()
            // Records the moment of this deletion in milliseconds under "LAST_DELETE_TIME" in the
            // manager's session store.
            NewStorageCleanManager.sessionStore.putLong("LAST_DELETE_TIME", System.currentTimeMillis())
        }
    }

    /** 权限申请回调 */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        // The request code is not checked, so any request that includes the write permission leads
        // here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A granted write permission reopens the confirmation dialog; the loop stops after the
        // first match so it runs only once.
        for ((index, permission) in permissions.withIndex()) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permission) {
                // getOrNull yields null when grantResults is shorter, such as the empty arrays
                // Android passes for an interrupted request, so no click follows.
                if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) {
                    // performClick reruns the delete button's listener from the start, including
                    // the Android 11 all-files check, before the dialog opens.
                    cleanButton.performClick()
                }
                break
            }
        }
    }

}
