/*
 * Models an expandable header row in a FlexibleAdapter list that groups recycle-bin items, showing
 * a title, a formatted total size and a three-state selection control. bindViewHolder derives the
 * header state from the sub-items' selected flags. Tapping the control sets or clears every
 * sub-item's flag, refreshes the whole adapter and calls onSelectChange. Tapping the row toggles
 * expansion through the holder, and the arrow icon and bottom line follow the expansion flag.
 * removeSubItem keeps totalSize in step with the list, but addSubItem does not change it.
 */
package com.oh.app.modules.recyclebin.item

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

internal class RecycleBinGroupItem<T : RecycleBinItem<*, *>>(
        val title: String,
        private val onSelectChange: () -> Unit
) : AbstractFlexibleItem<RecycleBinGroupItem.HeaderViewHolder>(),
        IExpandable<RecycleBinGroupItem.HeaderViewHolder, T> {
    
    /**
     * The adapter reads this flag through isExpanded() and changes it through setExpanded. Each
     * bind and each row click also use it to pick the arrow icon and the bottom-line visibility.
     */
    private var isExpanded = false
    /**
     * Shown formatted in the header. removeSubItem subtracts a removed item's size, but addSubItem
     * leaves this value unchanged.
     */
    var totalSize: Long = 0
    /**
     * The field is exposed directly, and getSubItems returns this same list, so the adapter sees
     * every add and remove without a copy.
     */
    @JvmField
    val subItems = mutableListOf<T>()
    
    override fun getLayoutRes() = R.layout.layout_recycle_bin_item_preview_header
    
    override fun isExpanded() = isExpanded
    
    override fun getSubItems(): List<T> {
        return subItems
    }
    
    override fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
    }
    
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): HeaderViewHolder {
        return HeaderViewHolder(view, adapter)
    }
    
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: HeaderViewHolder,
                                position: Int, payloads: MutableList<Any>) {
        holder.apply {
            titleView.text = title
            sizeView.text = FileSizeFormatter.formatSize(totalSize)
            // Counting on each bind keeps the header correct after any child changes its flag and
            // the adapter rebinds.
            val selectedCount = subItems.count { it.selected }
            // Three-state values: 1 = none selected, 2 = some selected, 0 = all selected
            when (selectedCount) {
                0 -> {
                    threeStateView.setState(1)
                    sizeView.setTextColor(AppUtils.getColor(
                            R.color.text_color_secondary))
                }
                in 1 until subItems.size -> {
                    threeStateView.setState(2)
                    sizeView.setTextColor(AppUtils.getColor(R.color.primary_color))
                }
                else -> {
                    threeStateView.setState(0)
                    sizeView.setTextColor(AppUtils.getColor(R.color.primary_color))
                }
            }
            
            // The control's state read at tap time decides the action: state 0 marks every
            // sub-item selected, and any other state clears them all. notifyDataSetChanged then
            // rebinds the child rows and this header from the new flags.
            threeStateView.setOnClickListener {
                if (threeStateView.getState() == 0) {
                    subItems.forEach { it.selected = true }
                } else {
                    subItems.forEach { it.selected = false }
                }
                adapter?.notifyDataSetChanged()
                onSelectChange()
            }
            
            // The arrow is set on every bind because a recycled holder may still show the icon of
            // another group.
            arrowView.setImageResource(
                    when (isExpanded) {
                        true -> R.drawable.svg_arrow_down
                        else -> R.drawable.svg_arrow_up
                    }
            )
            
            // After toggleExpansion, the arrow and line are read again from isExpanded, so the row
            // updates without waiting for a rebind.
            itemView.setOnClickListener {
                toggleExpansion()
                arrowView.setImageResource(
                        when (isExpanded) {
                            true -> R.drawable.svg_arrow_down
                            else -> R.drawable.svg_arrow_up
                        }
                )
                when (isExpanded) {
                    true -> bottomLine.visibility = View.INVISIBLE
                    false -> bottomLine.visibility = View.VISIBLE
                }
            }
            
            // Uses the same rule as the click handler, so a rebind matches what the click left on
            // screen.
            if (isExpanded) {
                bottomLine.visibility = View.INVISIBLE
            } else {
                bottomLine.visibility = View.VISIBLE
            }
        }
    }
    
    /**
     * Level 0 marks this header as a top-level group with no parent.
     */
    override fun getExpansionLevel() = 0
    
    /**
     * Only appends. totalSize is not increased here.
     */
    fun addSubItem(subItem: T) {
        subItems.add(subItem)
    }

    /**
     * Subtracts only when the item was actually in the list, so removing an absent item leaves
     * totalSize unchanged.
     */
    fun removeSubItem(subItem: T) {
        if (subItems.remove(subItem)) {
            totalSize -= subItem.size
        }
    }
    
    /**
     * Identity equality keeps two groups with the same title distinct to the adapter, and the
     * inherited hashCode stays consistent with it.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }
    
    override fun hashCode(): Int {
        return super.hashCode()
    }
    
    /**
     * toggleExpansion is widened to public so the item's row click listener can call it.
     */
    internal class HeaderViewHolder(
            view: View,
            adapter: FlexibleAdapter<*>?
    ) : ExpandableViewHolder(view, adapter) {
        public override fun toggleExpansion() = super.toggleExpansion()

        val titleView = view.findViewById<TextView>(R.id.timeTitle)
        val sizeView: TextView = view.findViewById(R.id.sizeLabel)
        val threeStateView: ThreeStateLargeView = view.findViewById(R.id.threeStateView)
        val arrowView: AppCompatImageView = view.findViewById(R.id.arrowImageView)
        val bottomLine: View = view.findViewById(R.id.bottomLine)
        
    }
}
