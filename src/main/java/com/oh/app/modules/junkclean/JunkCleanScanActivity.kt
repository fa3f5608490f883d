package com.oh.app.modules.junkclean

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.oh.app.R
import com.oh.app.databinding.JunkCleanBinding
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.app.modules.junkclean.item.AppJunkItem
import com.oh.app.modules.junkclean.item.CategoryItem
import com.oh.app.modules.junkclean.item.FileItem
import com.oh.app.modules.junkclean.item.GroupHeaderItem
import com.oh.app.utils.BackgroundExecutor
import com.oh.app.utils.FileSizeFormatter
import com.oh.clean.data.AppJunkInfo
import com.oh.device.statusbar.StatusBarTintHelper
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.io.File

/**
 * Junk clean: scans through JunkCleanManager and the clean service while the scan animation
 * runs, then lists the junk by scan step, app and category, cleans the selected categories and
 * opens the done page with the size freed.
 */
class JunkCleanScanActivity : BaseActivity(), JunkCleanManager.ScanListener, ParentCallback {

    lateinit var binding: JunkCleanBinding
    private val groups = ArrayList<GroupHeaderItem>()
    private val adapter = FlexibleAdapter<IFlexible<*>>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = JunkCleanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.button.setOnClickListener { clean() }

        binding.rippleView.start()
        for (progress in arrayOf(binding.progressOne, binding.progressTwo, binding.progressThree)) {
            progress.animateToProgress(-1, false, null)
        }
        JunkCleanManager.listeners.add(this)
        JunkCleanManager.startScan(null)
    }

    override fun onDestroy() {
        JunkCleanManager.listeners.remove(this)
        groups.flatMap { it.subItems }.forEach { it.release() }
        super.onDestroy()
    }

    override fun onStepChanged(step: Int) {
        val progress = when (step) {
            1 -> binding.progressOne
            2 -> binding.progressTwo
            3 -> binding.progressThree
            else -> return
        }
        progress.animateToProgress(100, true, null)
    }

    override fun onSizeChanged(size: Long) {
        binding.titleOne.text = FileSizeFormatter.formatSize(size)
    }

    override fun onScanFinished(totalSize: Long) {
        binding.titleOne.text = FileSizeFormatter.formatSize(totalSize)
        binding.rippleView.stop()
        startScanAnimation()
    }

    /**
     * Shows the result under the scan header: the junk list, or the empty result when the scan
     * found nothing.
     */
    fun afterScanFinished() {
        // The status bar is transparent from here on, so the content starts below it.
        binding.root.setPadding(0, StatusBarTintHelper.statusBarHeight, 0, 0)
        binding.containerOne.visibility = View.GONE
        buildGroups()
        if (groups.isEmpty()) {
            binding.textOne.setText(R.string.junk_clean_nothing_found)
            binding.containerTwo.visibility = View.VISIBLE
            return
        }
        binding.textOne.setText(R.string.junk_clean_found)
        binding.list.visibility = View.VISIBLE
        binding.textThree.visibility = View.VISIBLE
        binding.button.visibility = View.VISIBLE
        adapter.updateDataSet(ArrayList<IFlexible<*>>(groups))
        onStateChanged()
    }

    private fun buildGroups() {
        groups.clear()
        addGroup(R.string.junk_clean_group_junk_files, JunkCleanManager.systemJunkInfos)
        addGroup(R.string.junk_clean_group_app_junk, JunkCleanManager.appJunkInfos)
        addGroup(R.string.junk_clean_group_ad_junk, JunkCleanManager.adJunkInfos)
    }

    /**
     * One group per scan step, in it one row per app and under that one row per category, all
     * selected to begin with.
     */
    private fun addGroup(titleRes: Int, infos: List<AppJunkInfo>) {
        if (infos.isEmpty()) return
        val group = GroupHeaderItem(this, getString(titleRes), R.drawable.svg_file)
        group.parent = this
        for ((packageName, appInfos) in infos.groupBy { it.packageName }) {
            val label = appInfos[0].appLabel.ifEmpty { getString(R.string.junk_clean_other_files) }
            val app = AppJunkItem(this, packageName, label, true)
            for ((category, categoryInfos) in appInfos.groupBy(::categoryOf)) {
                val item = CategoryItem(this, category)
                item.parent = app
                categoryInfos.mapTo(item.files) { FileItem(this, it) }
                app.categories.add(item)
            }
            app.applySelection(true)
            group.addItem(app)
        }
        group.sortItems()
        groups.add(group)
    }

    /**
     * Rule junk is named by its rule; junk files by their kind.
     */
    private fun categoryOf(info: AppJunkInfo): String = when {
        info.fileName.isNotEmpty() -> info.fileName
        info.path.endsWith(".apk", true) -> getString(R.string.junk_clean_category_apk)
        else -> getString(R.string.junk_clean_category_log)
    }

    private fun selectedJunk(): List<AppJunkInfo> =
        groups.flatMap { it.subItems }.flatMap { it.categories }.filter { it.state == 0 }
            .flatMap { category -> category.files.map { it.junkInfo } }

    override fun onStateChanged() {
        val size = selectedJunk().sumOf { it.size }
        binding.textThree.text = getString(R.string.junk_clean_selected, FileSizeFormatter.formatSize(size))
        binding.button.isEnabled = size > 0
        adapter.notifyDataSetChanged()
    }

    private fun clean() {
        val junk = selectedJunk()
        binding.button.isEnabled = false
        BackgroundExecutor.execute {
            var cleaned = 0L
            for (info in junk) {
                cleaned += JunkFileCleaner.deleteFile(File(info.path))
            }
            runOnUiThread { showDonePage(cleaned) }
        }
    }

    private fun showDonePage(cleanedSize: Long) {
        JunkCleanManager.saveCleanResult(cleanedSize)
        if (isFinishing) return
        val sizeText = FileSizeFormatter.formatSize(cleanedSize)
        // The size opens the description and is the part shown large.
        val param = DonePageParam(getString(R.string.junk_clean_title),
            getString(R.string.junk_clean_done_desc, sizeText), arrayOf(0 to sizeText.length))
        val intent = Intent(this, DonePageActivity::class.java)
        intent.putExtra(DonePageActivity.EXTRA_DONE_PAGE_PARAM, param)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }
}
