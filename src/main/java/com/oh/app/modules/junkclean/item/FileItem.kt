/*
 * Shows one AppJunkInfo as a leaf row with its name and formatted size. It has no checkbox,
 * expansion or parent link. Equality is identity, and the hash is built from context and junkInfo.
 */
package com.oh.app.modules.junkclean.item

import android.content.Context
import android.view.View
import android.widget.TextView
import com.oh.app.R
import com.oh.app.utils.FileSizeFormatter
import com.oh.clean.data.AppJunkInfo
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class FileItem(val context: Context, val junkInfo: AppJunkInfo) : AbstractFlexibleItem<FileItem.FileViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.junk_clean_file_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): FileViewHolder {
        return FileViewHolder(view, adapter)
    }

    /**
     * Position and payloads are ignored, and every bind rewrites both labels from junkInfo.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: FileViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.titleLabel.text = junkInfo.name
        holder.sizeLabel.text = FileSizeFormatter.formatSize(junkInfo.size)
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + junkInfo.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    /**
     * The false argument marks this holder as not a sticky header in FlexibleAdapter.
     */
    inner class FileViewHolder(view: View, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter, false) {
        val titleLabel: TextView = view.findViewById(R.id.title_label)
        val sizeLabel: TextView = view.findViewById(R.id.size_label)
    }

}
