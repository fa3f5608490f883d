/*
 * Builds the top-level collapsible card header that groups AppJunkItem rows, shows their combined
 * size and derives a three-state checkbox from them. addItem makes the header each child's parent,
 * so a child's onStateChanged reaches this header and then the header's own parent. sortItems
 * orders apps, and each app's categories, by descending size, and is meant to run once sizes are
 * filled in. Binding picks the card background from the adapter position, giving the first row
 * rounded top corners and the last row rounded bottom corners while collapsed.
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
import java.util.Collections

class GroupHeaderItem(private val context: Context, private val title: String,
                      private val iconRes: Int) : AbstractFlexibleItem<GroupHeaderItem.GroupViewHolder>(),
    IExpandable<GroupHeaderItem.GroupViewHolder, AppJunkItem>,
    ParentCallback {

    /**
     * It receives onStateChanged forwarded from children and from the header checkbox.
     */
    var parent: ParentCallback? = null
    private var expanded = false

    private val items = ArrayList<AppJunkItem>()

    /**
     * Linking the child's parent here is what routes the child's checkbox changes through this
     * header.
     */
    fun addItem(item: AppJunkItem) {
        items.add(item)
        item.parent = this
    }

    /**
     * Sizes are read at sort time, so later size changes do not reorder the lists. For example,
     * apps of 10 and 30 sort as 30, then 10.
     */
    fun sortItems() {
        Collections.sort(items, this::compareItemsBySize)

        for (item in items) {
            Collections.sort(item.categories, AppJunkItem.Companion::compareCategories)
        }
    }

    private fun compareItemsBySize(item1: AppJunkItem, item2: AppJunkItem): Int {
        return item2.getTotalSize().compareTo(item1.getTotalSize())
    }

    override fun getSubItems(): MutableList<AppJunkItem> {
        return items
    }

    override fun isExpanded(): Boolean {
        return expanded
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun onStateChanged() {
        parent?.onStateChanged()
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): GroupViewHolder {
        return GroupViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: GroupViewHolder, position: Int, payloads: MutableList<Any>) {
        when (position) {
            0 -> {
                holder.itemView.setBackgroundResource(R.drawable.shape_card_bg_top_rounded)
            }
            adapter.getItemCount() - 1 -> {
                if (expanded) {
                    holder.itemView.setBackgroundResource(R.color.white_color)
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.shape_card_bg_bottom_rounded)
                }
            }
            else -> {
                holder.itemView.setBackgroundResource(R.color.white_color)
            }
        }

        holder.icon.setImageResource(iconRes)
        holder.titleLabel.text = title
        holder.sizeLabel.text = FileSizeFormatter.formatSize(calculateTotalSize())

        // Counts children whose own state is full (0). None gives 1, all gives 0, otherwise 2.
        // With no children the count is 0, so 1 is shown. For example, 2 of 3 apps fully selected
        // gives 2.
        val selectedCount = items.filter {
            it.getSelectionState() == 0
        }.size
        val selectionState = when {
            selectedCount == 0 -> 1
            selectedCount == items.size -> 0
            else -> 2
        }
        holder.stateView.setState(selectionState)

        holder.checkboxContainer.setOnClickListener {
            onHeaderToggle(holder, this, it)
        }

        // The last-row background is set again here after the when above. This matters only when
        // position 0 is also the last row: the when picks top-rounded, and this then replaces it
        // with bottom-rounded when collapsed, or white when expanded.
        if (expanded) {
            holder.arrowView.setImageResource(R.drawable.svg_arrow_up)

            if (position == adapter.getItemCount() - 1) {
                holder.itemView.setBackgroundResource(R.color.white_color)
            }
        } else {
            holder.arrowView.setImageResource(R.drawable.svg_arrow_down)

            if (position == adapter.getItemCount() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.shape_card_bg_bottom_rounded)
            }
        }
        holder.arrowView.visibility = View.VISIBLE
        holder.sizeLabel.visibility = View.VISIBLE
        holder.checkboxContainer.visibility = View.VISIBLE

        holder.itemView.setOnClickListener {
            onHeaderClick(holder, this, it)
        }

        // This matches onHeaderClick, which applies the same divider rule right after a tap.
        if (!expanded) {
            holder.bottomLine.visibility = View.VISIBLE
        } else {
            holder.bottomLine.visibility = View.INVISIBLE
        }
    }

    /**
     * Sums each child's getTotalSize, so each app's direct-or-category rule applies. No children
     * gives 0.
     */
    private fun calculateTotalSize(): Long {
        var totalSize = 0L
        for (item in items) {
            totalSize += item.getTotalSize()
        }
        return totalSize
    }

    override fun getExpansionLevel(): Int {
        return 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.junk_clean_group_header_item
    }

    /**
     * Equality is identity. The hash mixes in expanded, items and parent, so it changes with them.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + expanded.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + (parent?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    inner class GroupViewHolder(view: View, adapter: FlexibleAdapter<*>?) : ExpandableViewHolder(view, adapter) {
        val icon: AppCompatImageView = view.findViewById(R.id.icon_image_view)
        val titleLabel: TextView = view.findViewById(R.id.title_label)
        val arrowView: AppCompatImageView = view.findViewById(R.id.arrow_image_view)
        val sizeLabel: TextView = view.findViewById(R.id.size_label)
        val stateView: ThreeStateView = view.findViewById(R.id.three_state_view)
        val checkboxContainer: ViewGroup = view.findViewById(R.id.checkbox_container)
        val bottomLine: View = view.findViewById(R.id.bottom_line)

        // Opened up for the item's click handler, which toggles the row from outside the holder.
        public override fun toggleExpansion() = super.toggleExpansion()
    }

    companion object {

        private fun onHeaderToggle(holder: GroupViewHolder, item: GroupHeaderItem,
                                   v: View) {
            // A header showing 0 clears every child, and one showing 1 or 2 selects every child.
            // applySelection does not notify, so a single onStateChanged follows for the whole
            // batch.
            val selected = holder.stateView.getState() == 0

            for (child in item.items) {
                child.applySelection(!selected)
            }
            item.parent?.onStateChanged()
        }

        private fun onHeaderClick(holder: GroupViewHolder, item: GroupHeaderItem,
                                  view: View) {
            // The arrow and divider are read from item.expanded after the toggle, so they show the
            // state the toggle left.
            holder.toggleExpansion()
            if (item.expanded) {
                holder.arrowView.setImageResource(R.drawable.svg_arrow_up)
            } else {
                holder.arrowView.setImageResource(R.drawable.svg_arrow_down)
            }
            if (!item.expanded) {
                holder.bottomLine.visibility = View.VISIBLE
            } else {
                holder.bottomLine.visibility = View.INVISIBLE
            }
        }
    }

}
