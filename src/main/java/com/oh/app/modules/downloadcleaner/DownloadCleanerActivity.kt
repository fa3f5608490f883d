/*
 * Scans the download directories for files, sorts them by type into tabbed lists grouped by age,
 * and lets the user select and delete them. onCreate checks storage permissions first. Loading
 * runs on a background executor, then setupTabs builds one page per tab on the UI thread from
 * downloadItems. Each page is a RecyclerView with a FlexibleAdapter of four age groups, or an
 * empty view when its tab has no items. Selection changes flow back through RefreshTabCallback or
 * AdapterRefresher, which redraw the lists and update the clean button; confirming deletion
 * removes the selected files and opens the done page.
 */
package com.oh.app.modules.downloadcleaner

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.common.base.AppUtils
import com.oh.app.ExecutorHolder
import com.oh.app.R
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.app.modules.downloadcleaner.data.DownloadFileInfo
import com.oh.app.modules.downloadcleaner.item.DownloadFileItem
import com.oh.app.modules.downloadcleaner.item.DownloadGroupItem
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.utils.PermissionDialogUtils
import com.oh.device.statusbar.StatusBarTintHelper
import com.oh.device.utils.DisplayUtils
import com.oh.framework.analytics.AnalyticsLogger
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import java.io.File

class DownloadCleanerActivity : BaseActivity() {
    /**
     * Must be assigned in onCreate before updateCleanButton first runs, because every refresh path
     * writes to it.
     */
    lateinit var btnAction: Button
    /**
     * Each tab's list stays null when that tab has no items, so every refresh call goes through a
     * null check and skips that tab.
     */
    var allFilesView: RecyclerView? = null
    var archivesView: RecyclerView? = null
    var mediaView: RecyclerView? = null
    var documentsView: RecyclerView? = null
    var apksView: RecyclerView? = null

    /**
     * Holds the pages in the order setupTabs creates them, which must match the tab titles by
     * index. It has to be cleared before each rebuild, because createTabView only appends.
     */
    val pageViews = ArrayList<View>()

    /**
     * Replaced as a whole on the UI thread after each scan. It starts empty, so the clean button
     * stays disabled until files load.
     */
    var downloadItems: List<DownloadFileItem> = ArrayList()

    /**
     * Sets up the window and clean button, then either requests the missing storage permissions,
     * whose result arrives in onRequestPermissionsResult, or starts loading at once.
     */
    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloadcleaner)
        StatusBarTintHelper.of(this).apply {
            makeTransparent()
            addShadow()
        }
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar.
        findViewById<ViewGroup>(R.id.root_view).apply {
            setPadding(0, StatusBarTintHelper.statusBarHeight, 0, 0)
        }
        // toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        btnAction = findViewById(R.id.delete_button_layout)
        // Runs while downloadItems is still empty, so the button starts disabled and shows a zero
        // size.
        updateCleanButton()
        btnAction.setOnClickListener { onDeleteClick(this, it) }

        val missingPermissions = DownloadFileUtils.getMissingStoragePermissions(this)
        if (missingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions, 0)
        } else {
            loadDownloadFiles()
        }
    }

    /**
     * The scan and item creation run on the shared executor. Only the field assignment and the tab
     * build are posted back to the UI thread, since views may only be touched there. The local
     * downloadItems list shadows the field and is filled by classifyFile.
     */
    fun loadDownloadFiles() {
        // loading downloads group
        val executor = ExecutorHolder.executor
        val refreshTabCallback = RefreshTabCallback()
        val downloadItems = ArrayList<DownloadFileInfo>()

        executor.execute {
        for (downloadPath in DownloadFileUtils.downloadDirPaths) {
            val downloadDir = File(downloadPath)
            // Paths that are missing or are not directories are skipped. A null result from
            // listFiles skips the path too.
            if (!downloadDir.exists() || !downloadDir.isDirectory) {
                continue
            }

            val downloadSubFiles = downloadDir.listFiles() ?: continue
            val downloadSubFileList = ArrayList<File>()
            // Entries whose name starts with a dot are left out, both at this level and one level
            // down.
            downloadSubFiles.forEach { file ->
                if (!file.name.startsWith(".")) {
                    downloadSubFileList.add(file)
                }
            }

            downloadSubFileList.forEach { subFile ->

                if (subFile.isDirectory) {
                    // Only one level of subdirectory is read: plain files inside it are classified
                    // and deeper folders are ignored. A null listing skips just this entry.
                    val items = subFile.listFiles() ?: return@forEach
                    val subItems = items.filter { it.isFile && !it.name.startsWith(".") }
                    subItems.forEach {
                        DownloadFileUtils.classifyFile(it, downloadItems)
                    }
                } else {
                    DownloadFileUtils.classifyFile(subFile, downloadItems)
                }
            }
        }

        // Every item gets the same callback, so a selection change redraws the all-files tab and
        // the tab for that item's type.
        val fileItems = downloadItems.map { downloadInfo ->
            DownloadFileItem(downloadInfo, refreshTabCallback)
        }
        runOnUiThread {
            this.downloadItems = fileItems
            // Clearing first matters because createTabView appends to pageViews; without it, a
            // second load would leave the old pages ahead of the new ones.
            pageViews.clear()
            setupTabs(this)
        }
        }

    }

    /**
     * Sums the sizes of all selected items and sets the button from that total. For example, two
     * selected files of 3 MB and 2 MB give 5 MB, which enables the button and shows that size.
     * With nothing selected the sum is 0, and the button is disabled with the disabled background.
     */
    fun updateCleanButton() {
        val selected = downloadItems.filter { it.selected }.sumOf { it.downloadFileInfo.size }
        btnAction.isEnabled = (selected > 0)
        btnAction.setBackgroundResource(
                if (selected > 0) R.drawable.shape_common_button_bg else R.drawable.shape_common_button_disabled_bg)
        btnAction.text = getString(R.string.download_cleaner_clean,
                FileSizeFormatter.formatSize(selected))
    }

    /**
     * Invoked with the item whose selection changed. It always redraws the all-files list, plus
     * the one tab that holds that item's type; an unmatched type redraws only the all-files list.
     */
    private inner class RefreshTabCallback : (DownloadFileItem) -> Unit {
        override fun invoke(downloadInfoItem: DownloadFileItem) {
            allFilesView?.apply {
                adapter?.notifyDataSetChanged()
            }
            // These codes mirror the filters in setupTabs: 1 is APKs, 2 is archives, 4 is
            // documents, and both 5 and 6 belong to the media tab.
            when (downloadInfoItem.downloadFileInfo.type) {
                1 -> apksView?.apply { adapter?.notifyDataSetChanged() }
                2 -> archivesView?.apply { adapter?.notifyDataSetChanged() }
                4 -> documentsView?.apply { adapter?.notifyDataSetChanged() }
                5,
                6 -> mediaView?.apply { adapter?.notifyDataSetChanged() }
            }

            updateCleanButton()
        }


    }

    /**
     * The handlers take the activity as an explicit parameter, since a companion object has no
     * activity instance.
     */
    private companion object {
        /**
         * Checks access in order. On Android 11 and later, all-files access must be granted, or
         * else the permission dialog is shown. Otherwise WRITE_EXTERNAL_STORAGE must be granted,
         * or else it is requested. Only when both checks pass is the confirm dialog built.
         */
        fun onDeleteClick(activity: DownloadCleanerActivity, v: View) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                PermissionDialogUtils.showPermissionDialog(activity)
            } else if (ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
            } else {
                // A copy taken now fixes the set of items the ok button will delete, even if the
                // selection changes while the dialog is open.
                val checkedItems = ArrayList(activity.downloadItems.filter { it.selected })

                // Delete dialog
                val deleteDialogView = LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_download_cleaner_delete, null)

                // title
                val titleText = if (checkedItems.size == 1) {
                    // Uses the singular text for exactly one file and the plural text otherwise;
                    // both are formatted with the count.
                    activity.getString(R.string.download_cleaner_delete_file, checkedItems.size)
                } else {
                    activity.getString(R.string.download_cleaner_delete_files, checkedItems.size)
                }
                deleteDialogView.findViewById<TextView>(R.id.title_label)
                        .apply {
                            val spannableString = SpannableString(titleText).apply {
                                // Colours the count's digits, starting at character 7 of the
                                // title. For example, 12 items give the range 7 to 9.
                                AppUtils.setPrimaryColorSpan(this, 7, 7 + checkedItems.size.toString().length)
                            }
                            text = spannableString
                        }

                deleteDialogView.findViewById<View>(R.id.ok_button).setOnClickListener {
                    onDeleteConfirm(activity, checkedItems, it)
                }

                deleteDialogView.findViewById<View>(R.id.cancel_button).setOnClickListener {
                    onDialogCancel(activity, it)
                }
                // The dialog stays open until the ok or cancel handler calls dismissDialog.
                activity.showDialog(deleteDialogView)

                AnalyticsLogger.logEvent("DownloadFiles_DetailPage_Viewed", null)
            }
        }

        /**
         * Deletes each selected file that still exists, then replaces this screen with the done
         * page, which shows the total size.
         */
        private fun onDeleteConfirm(activity: DownloadCleanerActivity, checkedItems: List<DownloadFileItem>, v: View) {
            var totalSize = 0L
            // The total comes from the size stored in each item's info and is added before the
            // existence check.
            checkedItems.forEach { item ->
                totalSize += item.downloadFileInfo.size

                val path = item.downloadFileInfo.path
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }

            activity.dismissDialog()

            val sizeText = FileSizeFormatter.formatSize(totalSize)
            val title = activity.getString(R.string.download_cleaner_result_title)
            val desc = activity.getString(R.string.download_cleaner_result_desc, sizeText)
            // sizeStart marks where the size text begins in the description. For example, a size
            // text of "1.5 MB" (6 characters) gives the highlighted range 5 to 11.
            val sizeStart = 5
            val params = DonePageParam(title, desc,
                    arrayOf(sizeStart to (sizeStart + sizeText.length)))

            // CLEAR_TOP together with SINGLE_TOP reuses a done page that is already on the stack
            // instead of stacking another one.
            val intent = Intent(activity, DonePageActivity::class.java).apply {
                putExtra("EXTRA_DONE_PAGE_PARAM", params)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            activity.startActivity(intent)
            // Turning off the transition and then finishing makes the done page replace this
            // screen without animation.
            activity.overridePendingTransition(0, 0)
            activity.finish()

            AnalyticsLogger.logEvent("DownloadFiles_DetailPage_CleanButton_Clicked", null)
        }

        /**
         * Handles the retry button of the permission dialog by checking the permissions again.
         * requiredPermissions[0] is read only in the branch where permissions are still missing.
         */
        fun onPermissionRequestClick(activity: DownloadCleanerActivity, requiredPermissions: Array<out String>, v: View) {
            val missingPermissions = DownloadFileUtils.getMissingStoragePermissions(activity)
            if (missingPermissions.isNotEmpty()) {
                // When a rationale can be shown, the system prompt can still appear, so the
                // permissions are requested again and the dialog closes. Otherwise the user is
                // sent to this app's settings page to grant access by hand, and the dialog is left
                // open.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requiredPermissions[0])) {
                    ActivityCompat.requestPermissions(activity, requiredPermissions, 0)
                    activity.dismissDialog()
                } else {
                    val packageName = activity.packageName
                    // runCatching swallows any failure to start the settings screen, leaving the
                    // dialog as it is.
                    runCatching {
                        val intent = Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", packageName, null)
                            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        }
                        activity.startActivity(intent)
                    }
                }
            } else {
                // All permissions are granted here, so the files are loaded and the dialog is
                // closed.
                activity.loadDownloadFiles()
                activity.dismissDialog()
            }
        }

        private fun onDialogCancel(activity: DownloadCleanerActivity, v: View) {
            activity.dismissDialog()
        }

        /**
         * Cancel in the permission dialog closes both the dialog and the screen, since nothing can
         * be listed without storage access.
         */
        fun onExitClick(activity: DownloadCleanerActivity, v: View) {
            activity.dismissDialog()
            activity.finish()
        }

        /**
         * Builds five pages in a fixed order: All Files, APKs, Archives, Media, Documents. Each
         * call appends to pageViews, so the title loop below can label the tabs by index;
         * reordering these calls would mislabel the tabs.
         */
        private fun setupTabs(activity: DownloadCleanerActivity) {
            val adapterRefresher = AdapterRefresher(activity)
            val viewPager = activity.findViewById<ViewPager>(R.id.view_pager)
            // A tab with no items gets an empty page and a null view field.
            activity.allFilesView = createTabView(activity, viewPager, adapterRefresher, activity.downloadItems)
            activity.apksView = createTabView(activity, viewPager, adapterRefresher,
                    activity.downloadItems.filter { it.downloadFileInfo.type == 1 })
            activity.archivesView = createTabView(activity, viewPager, adapterRefresher,
                    activity.downloadItems.filter { it.downloadFileInfo.type == 2 })
            activity.mediaView = createTabView(activity, viewPager, adapterRefresher,
                    activity.downloadItems.filter { it.downloadFileInfo.type == 6 ||
                            it.downloadFileInfo.type == 5 })
            activity.documentsView = createTabView(activity, viewPager, adapterRefresher,
                    activity.downloadItems.filter { it.downloadFileInfo.type == 4 })
            // The pager adapter takes pageViews exactly as it was filled above.
            viewPager.adapter = ViewListPagerAdapter(activity.pageViews)

            val tabLayout = activity.findViewById<TabLayout>(R.id.tab_layout).apply {
                setTabTextColors(ContextCompat.getColor(context, R.color.text_color_secondary),
                        ContextCompat.getColor(context, R.color.primary_color))
                setupWithViewPager(viewPager)
                setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.primary_color))
            }
            // setupWithViewPager creates the tabs from the pager, so the titles are set afterwards
            // by index.
            for (i in 0 until tabLayout.tabCount) {
                val tabAt = tabLayout.getTabAt(i)
                if (tabAt != null) {
                    when (i) {
                        0 -> tabAt.setText("All Files")
                        1 -> tabAt.setText("APKs")
                        2 -> tabAt.setText("Archives")
                        3 -> tabAt.setText("Media")
                        4 -> tabAt.setText("Documents")
                    }
                }
            }
        }

        /**
         * Appends one page to pageViews and returns its list. When items is empty, it appends an
         * empty-state view instead and returns null.
         */
        private fun createTabView(activity: DownloadCleanerActivity, viewPager: ViewPager,
                                  adapterRefresher: () -> Unit, items: List<DownloadFileItem>): RecyclerView? {

            if (items.isEmpty()) {
                // Empty view
                val emptyView = activity.layoutInflater.inflate(R.layout.layout_download_cleaner_empty,
                        viewPager, false)
                activity.pageViews.add(emptyView)
                return null
            }

            // All four age groups are added to the list, even those that end up empty. They are
            // all expanded and share adapterRefresher, so a group-level change redraws every tab.
            val groupItems = ArrayList<DownloadGroupItem<DownloadFileItem>>()

            val sevenDays = DownloadGroupItem<DownloadFileItem>(activity.getString(R.string.within_a_week),
                    adapterRefresher)
            sevenDays.setExpanded(true)

            val threeMonth = DownloadGroupItem<DownloadFileItem>(activity.getString(R.string.within_a_month),
                    adapterRefresher)
            threeMonth.setExpanded(true)

            val sixMonth = DownloadGroupItem<DownloadFileItem>(activity.getString(R.string.within_half_a_year),
                    adapterRefresher)
            sixMonth.setExpanded(true)

            val longTime = DownloadGroupItem<DownloadFileItem>(activity.getString(R.string.half_a_year_ago),
                    adapterRefresher)
            longTime.setExpanded(true)

            groupItems.add(sevenDays)
            groupItems.add(threeMonth)
            groupItems.add(sixMonth)
            groupItems.add(longTime)

            // Add subItem
            items.forEach { item ->
                val downloadTime = (System.currentTimeMillis() - item.downloadFileInfo.lastModified) / 1000
                // The age is in seconds since lastModified and is tested against bounds of 7, 30
                // and 182 days. For example, a file changed 10 days ago is 864000 s old, which is
                // above 604800 and not above 2592000, so it lands in threeMonth. A lastModified in
                // the future gives a negative age, which lands in sevenDays.
                when {
                    downloadTime <= 604800 -> {
                        sevenDays.addSubItem(item)
                    }
                    downloadTime <= 2592000 -> {
                        threeMonth.addSubItem(item)
                    }
                    downloadTime <= 15724800 -> {
                        sixMonth.addSubItem(item)
                    }
                    else -> {
                        longTime.addSubItem(item)
                    }
                }
            }
            // The RecyclerView is created in code rather than inflated, and it is appended to
            // pageViews after its adapter is set.
            return RecyclerView(activity).apply {
                val adapter = FlexibleAdapter(groupItems).apply {
                    // Expands the groups marked expanded above, so their files show at once.
                    expandItemsAtStartUp()
                }
                layoutManager = LinearLayoutManager(activity)
                setAdapter(adapter)
                activity.pageViews.add(this)
            }
        }
    }

    /**
     * The home button finishes the screen, and the item is still passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Ignores grantResults and checks the permissions again. If any are still missing, a dialog
     * offers retry or exit; otherwise the files load.
     */
    @SuppressLint("InflateParams")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val missingPermissions = DownloadFileUtils.getMissingStoragePermissions(this)
        if (missingPermissions.isNotEmpty()) {
            val requestDialogView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_download_cleaner_request_permission, null)

            requestDialogView.findViewById<View>(R.id.ok_button)
                    .setOnClickListener {
                        onPermissionRequestClick(this, missingPermissions, it)
                    }

            requestDialogView.findViewById<View>(R.id.cancel_button)
                    .setOnClickListener {
                        onExitClick(this, it)
                    }

            showDialog(requestDialogView)
        } else {
            loadDownloadFiles()
        }
    }

    /**
     * Wraps the given content in a cancelable dialog with the custom style and passes it to the
     * showDialog overload that takes a dialog. The window size is set after that call.
     */
    fun showDialog(dialogContentView: View) {
        val dialog = AlertDialog.Builder(this, R.style.custom_dialog)
                .setView(dialogContentView)
                .setCancelable(true)
                .create()

        showDialog(dialog)

        // layout
        dialog.window?.apply {
            // Width is the screen width minus a margin from AppUtils.dpToPx(48), with height wrapping the
            // content.
            setLayout(DisplayUtils.getScreenWidth() - AppUtils.dpToPx(48), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Any returning result, such as coming back from the settings screen, triggers a full rescan,
     * with the pages cleared first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pageViews.clear()
        loadDownloadFiles()
        AnalyticsLogger.logEvent("DownloadFiles_DetailPage_Viewed", null)

    }
}
