/*
 * Models one named category of junk files as an expandable row between an AppJunkItem and its
 * FileItem children. Its size is the sum of its files' sizes. Its selection is a plain on/off
 * state with no partial value. The checkbox flips that state, redraws the checkbox at once and
 * then notifies the parent callback. A click elsewhere on the row goes to HolderClickListener,
 * whose onClick does nothing.
 */
package com.oh.app.modules.junkclean.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.oh.app.R
import com.oh.app.modules.junkclean.ParentCallback
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.view.ThreeStateView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IExpandable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder

class CategoryItem(val context: Context, val category: String) : AbstractFlexibleItem<CategoryItem.CategoryViewHolder>(),
    IExpandable<CategoryItem.CategoryViewHolder, FileItem> {

    /**
     * It receives onStateChanged after this row's checkbox changes the state.
     */
    var parent: ParentCallback? = null
    private var expanded = false

    val files = ArrayList<FileItem>()

    override fun isExpanded(): Boolean {
        return expanded
    }

    /**
     * Sums each file's junkInfo.size, so an empty category gives 0.
     */
    fun getTotalSize(): Long {
        var size = 0L
        for (item in files) {
            size += item.junkInfo.size
        }
        return size
    }

    override fun getSubItems(): MutableList<FileItem> {
        return files
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): CategoryViewHolder {
        return CategoryViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: CategoryViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.icon.setImageResource(R.drawable.svg_file)
        holder.titleLabel.text = category
        holder.sizeLabel.text = FileSizeFormatter.formatSize(getTotalSize())

        // AppJunkItem reads this same field when it derives its own three-state checkbox.
        holder.stateView.setState(state)

        holder.checkboxContainer.setOnClickListener {
            onCheckboxClicked(this, holder, it)
        }

        // This replaces the row's click handling with a listener whose onClick is empty, so row
        // clicks do not toggle this category.
        holder.itemView.setOnClickListener(HolderClickListener(holder))
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun getExpansionLevel(): Int {
        return 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.junk_clean_category_item
    }

    // 0 = selected, 1 = not selected
    var state = 1

    private fun onCheckboxClicked(item: CategoryItem, holder: CategoryViewHolder, it: View) {
        // A checkbox showing 0 becomes 1, and any other shown value becomes 0.
        val state = if (holder.stateView.getState() != 0) 0 else 1
        item.state = state
        holder.stateView.setState(state)
        item.parent?.onStateChanged()
    }

    /**
     * Equality is identity. The hash mixes in files, expanded, state and parent, so it changes
     * whenever they change.
     */
    override fun hashCode(): Int {

        var result = context.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + files.hashCode()
        result = 31 * result + expanded.hashCode()
        result = 31 * result + state
        result = 31 * result + (parent?.hashCode() ?: 0)

        return result
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    inner class CategoryViewHolder(view: View, adapter: FlexibleAdapter<*>?) : ExpandableViewHolder(view, adapter) {
        val icon: AppCompatImageView = view.findViewById(R.id.icon_image_view)
        val titleLabel: TextView = view.findViewById(R.id.title_label)
        val sizeLabel: TextView = view.findViewById(R.id.size_label)
        val stateView: ThreeStateView = view.findViewById(R.id.three_state_view)
        val checkboxContainer: ViewGroup = view.findViewById(R.id.checkbox_container)
    }

}
