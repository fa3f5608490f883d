/*
 * An expandable group header above a list of DetailFileItem rows. Rows are added through
 * addEntityItem, which sums their sizes into totalSize and hooks each row's listener to forward to
 * this header's listener. That way the screen learns of row and header checkbox changes alike. The
 * header checkbox shows a three-way state derived from the rows, and tapping the header expands or
 * collapses the group, flipping the arrow and the bottom line.
 */
package com.oh.app.modules.storageclean.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.oh.app.R
import com.oh.app.modules.storageclean.SelectionListener
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.view.ThreeStateView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IExpandable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder

class FileGroupHeader(val context: Context, val title: String) : AbstractFlexibleItem<FileGroupHeader.HeaderViewHolder>(), IExpandable<FileGroupHeader.HeaderViewHolder, FileItem> {

    /**
     * Receives both header changes and the row selection changes forwarded to it.
     */
    var listener: SelectionListener? = null
    /**
     * Only grows, by each added row's fileSize; a total of zero shows the size in the secondary
     * colour.
     */
    var totalSize: Long = 0

    @JvmField
    val subItems = mutableListOf<FileItem>()
    @JvmField
    var expanded = false

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subItems.hashCode()
        result = 31 * result + totalSize.hashCode()
        result = 31 * result + expanded.hashCode()
        result = 31 * result + (listener?.hashCode() ?: 0)
        return result
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): HeaderViewHolder {
        return HeaderViewHolder(view, adapter)
    }

    /**
     * The checkbox state is recomputed from the rows on every bind, so row changes appear once the
     * header is rebound.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: HeaderViewHolder,
        position: Int, payloads: MutableList<Any>) {
        holder.titleView.text = title
        holder.sizeView.text = FileSizeFormatter.formatSize(totalSize)
        if (totalSize == 0L) {
            holder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary))
        } else {
            holder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.primary_color))
        }
        holder.checkState.setState(getSelectionState())
        holder.checkboxContainer.setOnClickListener {
            onSelectAllClick(holder, it)
        }
        holder.arrowView.setImageResource(
            if (expanded)
                R.drawable.svg_arrow_down
            else
                R.drawable.svg_arrow_up
        )
        holder.itemView.setOnClickListener {
            onHeaderClick(holder, it)
        }
        if (expanded) {
            holder.bottomLine.visibility = View.INVISIBLE
        } else {
            holder.bottomLine.visibility = View.VISIBLE
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.space_clean_detail_head_item
    }

    override fun isExpanded(): Boolean {
        return expanded
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun getExpansionLevel(): Int {
        return 0
    }

    override fun getSubItems(): MutableList<FileItem> {
        return subItems
    }

    /**
     * entityItem must be a DetailFileItem, or the cast throws. Adding the same row twice counts it
     * twice in totalSize.
     */
    fun addEntityItem(entityItem: FileItem) {
        subItems += entityItem
        totalSize += entityItem.file.fileSize

        (entityItem as DetailFileItem).selectionListener = object : SelectionListener {
            override fun onSelectionChanged() {
                listener?.onSelectionChanged()
            }
        }
    }

    /**
     * Counts the rows whose selectState is 0: none gives 1, all gives 0, and anything between
     * gives 2. With no rows the count is 0, so the result is 1.
     */
    fun getSelectionState(): Int {
        val unSelectedItemCount = subItems.count { it.selectState == 0 }
        return when (unSelectedItemCount) {
            0 -> 1
            subItems.size -> 0
            else -> 2
        }
    }

    /**
     * true stores 0 and false stores 1 in every row. Neither the listener nor any view is updated
     * here.
     */
    fun setItemsSelected(selected: Boolean) {
        subItems.forEach {
            (it as DetailFileItem).selectState = if (selected) {
                0
            } else {
                1
            }
        }
    }

    /**
     * Sorts in place, largest fileSize first; equal sizes keep their order because sortWith is
     * stable.
     */
    fun sortItems() {
        subItems.sortWith(Comparator { item1, item2 ->
            item2.file.fileSize.compareTo(item1.file.fileSize)
        })
    }

    /**
     * Does nothing for an empty group. Like the row checkbox, it toggles from the shown state, so
     * a mixed header sets 0 on all rows. Only the header view is redrawn here; rows show the
     * change on their next bind.
     */
    private fun onSelectAllClick(holder: HeaderViewHolder, view: View) {
        if (subItems.isEmpty()) {
            return
        }
        val checkBoxState =
            if (holder.checkState.getState() != 0) 0 else 1
        holder.checkState.setState(checkBoxState)
        subItems.forEach {
            (it as DetailFileItem).selectState = checkBoxState
        }
        listener?.onSelectionChanged()
    }

    /**
     * expanded is read after toggleExpansion, so the arrow and the bottom line follow the state
     * the toggle leaves.
     */
    private fun onHeaderClick(holder: HeaderViewHolder, view: View) {
        holder.toggleExpansion()
        holder.arrowView.setImageResource(if (expanded) R.drawable.svg_arrow_down else R.drawable.svg_arrow_up)
        if (expanded) {
            holder.bottomLine.visibility = View.INVISIBLE
        } else {
            holder.bottomLine.visibility = View.VISIBLE
        }
    }

    inner class HeaderViewHolder(view: View, adapter: FlexibleAdapter<*>?) : ExpandableViewHolder(view, adapter) {
        /**
         * Widened to public so that onHeaderClick can call it on the holder.
         */
        public override fun toggleExpansion() = super.toggleExpansion()
        val titleView: TextView = view.findViewById(R.id.title_label)
        val sizeView: TextView = view.findViewById(R.id.size_label)
        val checkState: ThreeStateView = view.findViewById(R.id.three_state_view)
        val checkboxContainer: ViewGroup = view.findViewById(R.id.checkbox_container)
        val arrowView: AppCompatImageView = view.findViewById(R.id.arrow_image_view)
        val bottomLine: View = view.findViewById(R.id.bottom_line)
    }
}
