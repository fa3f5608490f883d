package com.oh.app.modules.wifimanager.item

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.databinding.ImageLabelBinding
import com.oh.app.view.PluralTextFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IExpandable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder

/**
 * The top-level header for devices. Its label shows the connected device count.
 */
class WifiDevicesHeaderItem(private val context: Context) :
        AbstractFlexibleItem<WifiDevicesHeaderItem.WifiDevicesViewHolder>(), IExpandable<WifiDevicesHeaderItem.WifiDevicesViewHolder, WifiDeviceSubItem> {


    private val subItems:MutableList<WifiDeviceSubItem> = mutableListOf()
    private var expanded:Boolean = true

    /**
     * Tapping the arrow and tapping the card both toggle the expansion.
     */
    private fun onArrowClick(holder: WifiDevicesViewHolder, view: View){
        holder.refreshArrow()
    }

    private fun onIconClick(holder: WifiDevicesViewHolder, view: View){
        holder.refreshArrow()
    }



    // 以下为实现IExpandable接口的方法
    override fun getSubItems(): MutableList<WifiDeviceSubItem> = subItems
    override fun isExpanded(): Boolean = expanded
    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    // 以下为重载AbstractFlexibleItem抽象类的方法
    override fun getLayoutRes(): Int {
        return R.layout.wifi_detail_wifi_devices_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): WifiDevicesViewHolder {
        val headerViewHolder = ImageLabelBinding.bind(view)
        return WifiDevicesViewHolder(headerViewHolder,adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: WifiDevicesViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        // The count is the number of device rows: this device and the ones found.
        val devicesCount = subItems.size.toString()
        // The count is formatted through a plural string resource and tinted with the primary
        // color.
        holder.binding.label.text = PluralTextFormatter.formatHighlighted(
                R.string.wifi_manager_connected_devices, R.color.primary_color, null, devicesCount)
        holder.binding.image.setOnClickListener{view: View -> onArrowClick(holder,view)}
        holder.binding.root.setOnClickListener{view: View -> onIconClick(holder,view)}

    }

    /**
     * This header sits at level 0, above the detail header at level 1.
     */
    override fun getExpansionLevel(): Int {
        return 0
    }

    /**
     * Equality is by identity. The hash varies with the expanded state and the sub items.
     */
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + isExpanded().hashCode()
        result = 31 * result + subItems.hashCode()
        return result
    }
    inner class WifiDevicesViewHolder(val binding:ImageLabelBinding, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>):
            ExpandableViewHolder(binding.root,adapter) {


        /**
         * The toggle happens first, then the icon and background are redrawn from the new state.
         */
        fun refreshArrow(){
            toggleExpansion()
            binding.image.setImageResource(if (expanded) {
                R.drawable.svg_arrow_up
            } else{R.drawable.svg_arrow_down})
            binding.root.setBackgroundResource(if (expanded){
                R.drawable.shape_card_bg_top_rounded}else{R.drawable.shape_card_bg})
        }
    }

}
