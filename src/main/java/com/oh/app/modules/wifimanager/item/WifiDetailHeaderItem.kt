/*
 * Defines an expandable FlexibleAdapter header row that starts expanded and owns a list of
 * WifiDetailSubItem children, filled through addSubItem and read back by the adapter through
 * getSubItems. A tap on the image or on the root view calls the holder's refreshArrow. That method
 * toggles expansion through the adapter and then redraws the arrow and the card background from
 * the expanded flag.
 */
package com.oh.app.modules.wifimanager.item

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.databinding.ImageOnlyBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IExpandable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder

class WifiDetailHeaderItem(private val context: Context):
        AbstractFlexibleItem<WifiDetailHeaderItem.WifiDetailViewHolder>(), IExpandable<WifiDetailHeaderItem.WifiDetailViewHolder, WifiDetailSubItem> {

    private val subItems:MutableList<WifiDetailSubItem> = mutableListOf()
    /**
     * Starts as true, so the item reports itself expanded until the first toggle. setExpanded
     * overwrites it.
     */
    private var expanded:Boolean = true

    fun addSubItem(subItem: WifiDetailSubItem){
        subItems.add(subItem)
    }

    private fun onArrowClick(holder: WifiDetailViewHolder, view: View){
        holder.refreshArrow()
    }

    private fun onIconClick(holder: WifiDetailViewHolder, view: View){
        holder.refreshArrow()
    }


    //以下为实现IExpandable接口的方法
    override fun isExpanded(): Boolean = expanded

    override fun getSubItems(): MutableList<WifiDetailSubItem> = subItems
    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    //以下为重载AbstractFlexibleItem抽象类的方法
    override fun getLayoutRes(): Int {
        return R.layout.wifi_detail_wifi_detail_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): WifiDetailViewHolder {
        val headerViewHolder = ImageOnlyBinding.bind(view)
        return WifiDetailViewHolder(headerViewHolder,adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: WifiDetailViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        // The listeners are set on every bind and replace any left by an earlier item on a
        // recycled holder. No arrow or background is set here, so the layout's defaults show until
        // the first tap.
        holder.binding.image.setOnClickListener{view: View -> onArrowClick(holder,view)}
        holder.binding.root.setOnClickListener{view: View -> onIconClick(holder,view)}
    }

    /**
     * Returns 1, while WifiDevicesHeaderItem returns 0.
     */
    override fun getExpansionLevel(): Int {
        return 1
    }

    /**
     * Equality is by identity, so two headers holding the same sub items are still different
     * items.
     */
    override fun equals(other: Any?): Boolean = this === other


    //以下为重载Object类的方法
    override fun hashCode(): Int {
        // The hash changes whenever expanded flips or a sub item is added, so an instance must not
        // be changed while it is stored as a key in a hash-based collection.
        var result = context.hashCode()
        result = 31 * result + isExpanded().hashCode()
        result = 31 * result + subItems.hashCode()
        return result
    }


    /**
     * The holder is inner so that refreshArrow can read the enclosing item's expanded flag.
     */
    inner class WifiDetailViewHolder(
            val binding:ImageOnlyBinding,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): ExpandableViewHolder(binding.root,adapter) {


        fun refreshArrow(){
            // The toggle runs first so the lines below read the flag it leaves. Expanded gives the
            // up arrow and a top-rounded card; collapsed gives the down arrow and the plain card.
            toggleExpansion()
            binding.image.setImageResource(if (expanded) {R.drawable.svg_arrow_up} else{R.drawable.svg_arrow_down})
            binding.root.setBackgroundResource(if (expanded){R.drawable.shape_card_bg_top_rounded}else{R.drawable.shape_card_bg})
        }
    }

}
