/*
 * Defines a FlexibleAdapter row that shows one key and value pair in a two-label layout.
 * bindViewHolder fills both labels and picks the background from the row's adapter position. The
 * second-to-last adapter row gets a bottom-rounded card and every other row gets a white
 * background.
 */
package com.oh.app.modules.wifimanager.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.databinding.TwoLabelBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class WifiDetailSubItem(
        val key:String,
        val value:String
    ): AbstractFlexibleItem<WifiDetailSubItem.WifiDetailSubViewHolder>() {

    //以下为重载AbstractFlexibleItem抽象类的方法
    override fun getLayoutRes(): Int {
        return R.layout.wifi_detail_wifi_detail_sub_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): WifiDetailSubViewHolder {
        val headerViewHolder = TwoLabelBinding.bind(view)
        return WifiDetailSubViewHolder(headerViewHolder,adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: WifiDetailSubViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        holder.binding.titleText.text = key
        holder.binding.subtitleText.text = value
        //根据子项位置display圆角
        if (position==adapter.itemCount-2){
            holder.binding.root.setBackgroundResource(R.drawable.shape_card_bg_bottom_rounded)
            // The cast to RecyclerView.LayoutParams throws if the root's params are of another
            // type; otherwise the same params are set back unchanged.
            holder.binding.root.layoutParams = (holder.binding.root.layoutParams as RecyclerView.LayoutParams)
        }
        else{
            holder.binding.root.setBackgroundResource(R.color.white_100)
            holder.binding.root.layoutParams = (holder.binding.root.layoutParams as RecyclerView.LayoutParams)
        }

    }

    override fun equals(other: Any?): Boolean = this === other


    //以下为重载Object类的方法
    override fun hashCode(): Int {
        // Every instance returns the same class hash, which stays consistent with identity equals
        // because identical items always hash alike.
        return WifiDetailSubItem::class.java.hashCode()
    }
    

    class WifiDetailSubViewHolder(
            val binding:TwoLabelBinding,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ):FlexibleViewHolder(binding.root,adapter,false)
}
