/*
 * Fills a percent ring card for one of two modules chosen by moduleName. For "MODULE_STORAGE" bind
 * measures the data partition with StatFs and shows used over total space; any other name takes
 * the memory branch, which reads MemoryUtils. Both paths end by writing the percentage text, the
 * ring value and an arc colour from the same percent.
 */
package com.oh.app.main.senior

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.view.View
import androidx.core.content.ContextCompat
import com.oh.app.R
import com.oh.app.databinding.PercentCardBinding
import com.oh.app.modules.ModuleNavigator
import com.oh.app.utils.FileSizeFormatter
import com.oh.memory.MemoryUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * One ring cell of the tools page: "MODULE_STORAGE" shows how full internal storage is and opens
 * the storage clean, "MODULE_MEMORY" shows memory use and opens the phone boost.
 */
class ModulePercentItem(val context: Context, val moduleName: String) :
    AbstractFlexibleItem<ModulePercentItem.PercentViewHolder>() {

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): PercentViewHolder {
        return PercentViewHolder(PercentCardBinding.bind(view), adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: PercentViewHolder, position: Int, payloads: MutableList<Any>) {
        val binding = holder.binding
        val percent: Int
        // Only the exact string "MODULE_STORAGE" selects storage; any other name, a misspelling
        // included, shows memory.
        if (moduleName == "MODULE_STORAGE") {
            val stat = StatFs(Environment.getDataDirectory().path)
            // availableBytes counts only space apps may use, so blocks reserved by the system
            // count as used here.
            val used = stat.totalBytes - stat.availableBytes
            // Long arithmetic keeps used * 100 from overflowing, integer division truncates, and a
            // zero total gives 0: with 64,000,000,000 bytes total and 16,000,000,000 available,
            // used is 48,000,000,000 and percent is 75.
            percent = if (stat.totalBytes > 0) (used * 100 / stat.totalBytes).toInt() else 0
            binding.labelOne.text = context.getString(R.string.senior_percent_storage)
            binding.labelThree.text = context.getString(R.string.senior_percent_storage_desc,
                FileSizeFormatter.formatSize(used), FileSizeFormatter.formatSize(stat.totalBytes))
            binding.labelFour.text = context.getString(R.string.senior_percent_storage_action)
            binding.root.setOnClickListener { ModuleNavigator.launcher.openSpaceClean(context) }
        } else {
            percent = MemoryUtils.getMemoryUsagePercent()
            binding.labelOne.text = context.getString(R.string.senior_percent_memory)
            binding.labelThree.text = context.getString(R.string.senior_percent_memory_desc)
            binding.labelFour.text = context.getString(R.string.senior_percent_memory_action)
            binding.root.setOnClickListener { ModuleNavigator.startMemoryModule(context) }
        }
        binding.labelTwo.text = "$percent%"
        binding.percentView.percent = percent
        // Above 80 % the ring turns to the warning colour.
        binding.percentView.setArcColor(ContextCompat.getColor(context,
            if (percent > 80) R.color.junk_clean_warning_color else R.color.primary_color))
    }

    override fun getLayoutRes(): Int = R.layout.senior_module_percent_item

    override fun equals(other: Any?): Boolean = other === this

    /**
     * Identity equality with a hash built from the class and moduleName, so a storage item and a
     * memory item usually hash apart while equals stays consistent.
     */
    override fun hashCode(): Int = ModulePercentItem::class.java.hashCode() * 31 + moduleName.hashCode()

    class PercentViewHolder(val binding: PercentCardBinding, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(binding.root, adapter, false)
}
