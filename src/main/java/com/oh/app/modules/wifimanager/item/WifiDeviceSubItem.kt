/*
 * Defines a FlexibleAdapter row for one device. It shows the device name, the IP with an "IP:"
 * prefix, and a marker that is visible only when connected is true. The position passed to the
 * constructor is compared with the adapter position at bind time to decide whether this row gets
 * the bottom-rounded card.
 */
package com.oh.app.modules.wifimanager.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.databinding.WifiDeviceSubItemBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class WifiDeviceSubItem(
    val deviceName: String,
    val deviceIp: String,
    val connected:Boolean,
    val position: Int
):AbstractFlexibleItem<WifiDeviceSubItem.WifiDeviceViewHolder>(){
    override fun getLayoutRes(): Int {
        return R.layout.wifi_detail_wifi_devices_sub_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): WifiDeviceViewHolder {
        val wifiDeviceViewHolder = WifiDeviceSubItemBinding.bind(view)
        return WifiDeviceViewHolder(wifiDeviceViewHolder,adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: WifiDeviceViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        holder.binding.deviceNameText.text = deviceName
        holder.binding.deviceIpText.text = "IP:$deviceIp"
        // GONE is used rather than INVISIBLE, so the marker takes no space on rows that are not
        // connected.
        holder.binding.currentText.visibility = if (connected) {View.VISIBLE} else {View.GONE}
        // Example: an item built with position 5 and bound at adapter position 5 gets the rounded
        // background. Bound at any other position, its background is not touched.
        if (position == this.position){
            holder.binding.root.setBackgroundResource(R.drawable.shape_card_bg_bottom_rounded)
        }
    }



    override fun equals(other: Any?): Boolean =this===other

    override fun hashCode(): Int {
        // A constant class hash means identical, and therefore equal, items always hash alike.
        return WifiDeviceSubItem::class.java.hashCode()
    }
    class WifiDeviceViewHolder(
            val binding:WifiDeviceSubItemBinding,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ):FlexibleViewHolder(binding.root,adapter,false)
}
