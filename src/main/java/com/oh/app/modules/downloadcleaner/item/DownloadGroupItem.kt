/*
 * Expandable header for a group of download items. It shows a title, the summed byte size of its
 * children and a three-state select-all control. Children must come in through addSubItem so that
 * totalSize stays in step with them. A select-all click sets every child's flag, refreshes the
 * whole adapter and calls onSelectChange. A header click toggles expansion through the holder,
 * then redraws the arrow and the bottom line from the new expanded flag.
 */
package com.oh.app.modules.downloadcleaner.item

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.common.base.AppUtils
import com.oh.app.R
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.view.ThreeStateLargeView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IExpandable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder

class DownloadGroupItem<T : AbstractDownloadItem<*, *>>(
    private val title: String, val onSelectChange: () -> Unit)
    : AbstractFlexibleItem<DownloadGroupItem.DownloadGroupViewHolder>(), IExpandable<DownloadGroupItem.DownloadGroupViewHolder, T> {

    /**
     * getSubItems returns this same list to the adapter; anything added to it directly does not
     * change totalSize.
     */
    private val subItems = mutableListOf<T>()

    private var expanded = false

    /**
     * Grows by each child's size in addSubItem; nothing here ever lowers it.
     */
    private var totalSize: Long = 0

    /**
     * Identity equality, with hashCode left to the superclass.
     */
    override fun equals(o: Any?): Boolean = this === o

    override fun hashCode(): Int = super.hashCode()

    companion object {
        fun onSelectAllClick(holder: DownloadGroupViewHolder,
                             item: DownloadGroupItem<*>,
                             adapter: FlexibleAdapter<*>?,
                             view: View?) {
            // bindViewHolder sets state 0 when every child is selected. Reading 0 here marks all
            // children selected, and any other state clears them all.
            if (holder.stateView.getState() == 0) {
                item.subItems.forEach { it.selected = true }
            } else {
                item.subItems.forEach { it.selected = false }
            }
            // Rebinds every row, so the child checkboxes and this header's state and color show
            // the new selection.
            adapter?.notifyDataSetChanged()
            item.onSelectChange()
        }

        fun onHeaderClick(holder: DownloadGroupViewHolder,
                          item: DownloadGroupItem<*>,
                          view: View?) {
            // item.expanded is read after the toggle, so the arrow and the bottom line show the
            // state the toggle left.
            holder.toggleExpansion()
            holder.arrowImageView.setImageResource(if (item.expanded) R.drawable.svg_arrow_down else R.drawable.svg_arrow_up)
            if (item.expanded) {
                holder.bottomLine.visibility = View.INVISIBLE
            } else {
                holder.bottomLine.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Always level 0, so the group is a top-level entry.
     */
    override fun getExpansionLevel(): Int = 0

    override fun getLayoutRes(): Int = R.layout.layout_item_preview_header

    override fun createViewHolder(view: View, f1: FlexibleAdapter<IFlexible<*>>?): DownloadGroupViewHolder = DownloadGroupViewHolder(view, f1)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: DownloadGroupViewHolder, position: Int, payloads: MutableList<Any>?) {
        holder.titleLabel.text = title
        holder.sizeLabel.text = FileSizeFormatter.formatSize(totalSize)

        // Example: 3 children with 2 selected gives 2, which is in 1 until 3, so state 2 and the
        // primary color. A group with no children counts 0 and shows state 1.
        val selectSize = subItems.count { it.selected }
        when {
            selectSize == 0 -> {
                holder.stateView.setState(1)
                holder.sizeLabel.setTextColor(AppUtils.getColor(R.color.text_color_secondary))
            }
            selectSize in 1 until subItems.size -> {
                holder.stateView.setState(2)
                holder.sizeLabel.setTextColor(AppUtils.getColor(R.color.primary_color))
            }
            else -> {
                holder.stateView.setState(0)
                holder.sizeLabel.setTextColor(AppUtils.getColor(R.color.primary_color))
            }
        }

        // Click listeners are set again on each bind because the holder may have shown a different
        // group before.
        holder.stateView.setOnClickListener { view -> onSelectAllClick(holder, this, adapter, view) }
        holder.arrowImageView.setImageResource(if (expanded) R.drawable.svg_arrow_down else R.drawable.svg_arrow_up)

        holder.itemView.setOnClickListener { view -> onHeaderClick(holder, this, view) }
        if (expanded) {
            holder.bottomLine.visibility = View.INVISIBLE
        } else {
            holder.bottomLine.visibility = View.VISIBLE
        }
    }

    /**
     * Adding the child and its size together keeps totalSize equal to the sum over subItems.
     */
    fun addSubItem(subItem: T) {
        subItems.add(subItem)
        totalSize += subItem.size
    }

    override fun isExpanded(): Boolean {
        return expanded
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun getSubItems(): MutableList<T> {
        return subItems
    }

    class DownloadGroupViewHolder(view: View, f1: FlexibleAdapter<*>?) : ExpandableViewHolder(view, f1) {
        /**
         * Makes the inherited toggleExpansion public so that onHeaderClick in the companion can
         * call it.
         */
        public override fun toggleExpansion() = super.toggleExpansion()
        val titleLabel: TextView = view.findViewById(R.id.timeTitle)
        val sizeLabel: TextView = view.findViewById(R.id.sizeLabel)
        val stateView: ThreeStateLargeView = view.findViewById(R.id.threeStateView)
        val arrowImageView: AppCompatImageView = view.findViewById(R.id.arrowImageView)
        val bottomLine: View = view.findViewById(R.id.bottomLine)
    }
}
