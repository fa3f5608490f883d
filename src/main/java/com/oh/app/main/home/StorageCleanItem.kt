/*
 * Draws a home-screen row for the storage feature named by featureName. Only
 * "MODULE_STORAGE_BIG_FILE_CLEAN" fills the row; any other name leaves the inflated layout
 * untouched. For that feature, binding sets the icon, texts and two click handlers, then observes
 * the repository's files. Each emission recomputes the total size of large files and highlights it
 * inside the description. unbindViewHolder removes the activity's observers again. Both clicks
 * open LargeFileListActivity and differ only in the analytics label they log.
 */
package com.oh.app.main.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.oh.app.R
import com.oh.app.databinding.InfoRowBinding
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.newstorageclean.StorageCleanViewModel
import com.oh.app.modules.newstorageclean.itemList.LargeFileListActivity
import com.oh.app.utils.FileSizeFormatter
import com.oh.framework.analytics.AnalyticsLogger
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class StorageCleanItem(private val context: Context, private val featureName: String) : AbstractFlexibleItem<StorageCleanItem.StorageCleanViewHolder>() {
    /**
     * One view model per item, so bind and unbind remove and add observers on the same allFiles
     * LiveData.
     */
    private val cleaner = StorageCleanViewModel(NewStorageCleanManager.repository)

    /**
     * Identity equality with a class-wide hash: instances never compare equal to each other.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return StorageCleanItem::class.java.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_storage_clean_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): StorageCleanViewHolder {
        return StorageCleanViewHolder(InfoRowBinding.bind(view), adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: StorageCleanViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val typedHolder = holder

        // Every other feature name skips all binding, including the observer registration.
        if (featureName == "MODULE_STORAGE_BIG_FILE_CLEAN") {
            typedHolder.binding.ivModuleIcon.setImageResource(R.drawable.home_big_file_clean)
            typedHolder.binding.tvModuleTitle.text = context.getString(R.string.home_module_storage_big_file_clean_title)
            // Set here without a size argument; updateSizeText replaces it with the formatted,
            // highlighted version once files arrive.
            typedHolder.binding.tvModuleDesc.text = context.getString(R.string.home_module_storage_big_file_clean_content)
            typedHolder.binding.actionLabel.text = context.getString(R.string.home_module_storage_big_file_clean_action)

            typedHolder.binding.root.setOnClickListener { onBigFileClicked(it) }
            typedHolder.binding.actionLabel.setOnClickListener { onBigFileMoreClicked(it) }

            // The context must be a BaseActivity or this cast throws; each rebind replaces the
            // earlier observer.
            cleaner.allFiles.removeObservers(context as BaseActivity)
            cleaner.allFiles.observe(context) {
                updateSizeText(typedHolder, it)
            }
        }
    }

    /**
     * The as? cast lets a context that is not a BaseActivity skip the removal instead of throwing.
     * It removes every observer that activity holds on allFiles.
     */
    override fun unbindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: StorageCleanViewHolder,
        position: Int
    ) {
        (context as? BaseActivity)?.let { cleaner.allFiles.removeObservers(it) }
    }

    private fun onBigFileClicked(view: View) {
        val intent = Intent(context, LargeFileListActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings back an existing LargeFileListActivity from the back
        // stack, closing the activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or 
                       Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        AnalyticsLogger.logEvent("home_button", "press", "bigfile")
    }

    private fun onBigFileMoreClicked(view: View) {
        val intent = Intent(context, LargeFileListActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or 
                       Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        AnalyticsLogger.logEvent("home_button", "press", "bigfile_more")
    }

    /**
     * Works in three passes over copies of the list: drop fileType 1 and 2, keep files of at least
     * 10 MiB, then sum their sizes.
     */
    private fun updateSizeText(holder: StorageCleanViewHolder, allFiles: List<FileEntity>) {
        val filteredFiles = ArrayList<FileEntity>()

        for (file in ArrayList(allFiles)) {
            val type = file.fileType
            // Files with fileType 1 or 2 never count toward the large-file total.
            if (type != 1 && type != 2) {
                filteredFiles.add(file)
            }
        }
        
        val bigFiles = ArrayList<FileEntity>()
        for (file in ArrayList(filteredFiles)) {
            // 10 * 1024 * 1024 is 10,485,760 bytes, and a file of exactly that size is included.
            if (file.fileSize >= 10 * 1024 * 1024) {
                bigFiles.add(file)
            }
        }
        
        // Files of 12 MiB and 20 MiB sum to 32 MiB, a 9 MiB file adds nothing, and an empty list
        // yields 0.
        var totalSize = 0L
        for (file in ArrayList(bigFiles)) {
            totalSize += file.fileSize
        }
        
        val formatted = FileSizeFormatter.formatSize(totalSize, false)
        val spannable = SpannableString(
            context.getString(
                R.string.home_module_storage_big_file_clean_content,
                formatted
            )
        )

        // Highlight the formatted size inside the description text
        val nfstr = spannable.indexOf(formatted)
        // The span covers the first place the formatted size appears in the resolved string, from
        // nfstr to its end.
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.junk_clean_warning_color)
            ), nfstr, nfstr + formatted.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.binding.tvModuleDesc.text = spannable
    }

    class StorageCleanViewHolder(val binding: InfoRowBinding, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(binding.root, adapter, false)
}
