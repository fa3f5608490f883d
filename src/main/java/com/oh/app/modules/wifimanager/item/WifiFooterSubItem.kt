/*
 * Defines a FlexibleAdapter row that holds no data of its own: it inflates the footer layout and
 * binds nothing. Each instance equals only itself while all instances share one hash, so the
 * adapter treats every footer as a distinct item.
 */
package com.oh.app.modules.wifimanager.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.databinding.SingleViewBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class WifiFooterSubItem:AbstractFlexibleItem<WifiFooterSubItem.WifiFooterViewHolder>() {
    //以下为重载AbstractFlexibleItem抽象类的方法
    override fun getLayoutRes(): Int {
        return R.layout.wifi_detail_wifi_footer_sub_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): WifiFooterViewHolder {
        val headerViewHolder = SingleViewBinding.bind(view)
        return WifiFooterViewHolder(headerViewHolder,adapter)
    }

    /**
     * The body is empty because the row shows only what the layout defines, so rebinding a holder
     * changes nothing.
     */
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: WifiFooterViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
    }

    override fun equals(other: Any?): Boolean = this === other


    //以下为重载Object类的方法
    override fun hashCode(): Int {
        return WifiFooterSubItem::class.java.hashCode()
    }


    /**
     * The binding is not kept as a property, so the holder exposes no views. It only passes the
     * binding's rootView on to FlexibleViewHolder.
     */
    class WifiFooterViewHolder(
            binding: SingleViewBinding,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ):FlexibleViewHolder(binding.rootView,adapter,false)
}
