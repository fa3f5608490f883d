/*
 * Draws the header of the home screen's storage-clean section, and on each bind wires its "more"
 * label to open the storage-clean screen.
 */
package com.oh.app.main.home

import android.content.Context
import android.view.View
import com.oh.app.R
import com.oh.app.databinding.TitledFrameBinding
import com.oh.app.modules.ModuleNavigator
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class StorageCleanHeadItem(private val context: Context) : AbstractFlexibleItem<StorageCleanHeadItem.StorageCleanHeadViewHolder>() {
    /**
     * Identity equality with a class-wide hash, so no two header instances compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return StorageCleanHeadItem::class.java.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_storage_clean_head_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): StorageCleanHeadViewHolder {
        return StorageCleanHeadViewHolder(TitledFrameBinding.bind(view), adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: StorageCleanHeadViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val typedHolder = holder

        // Set on every bind, so a recycled view always gets a listener that navigates with this
        // item's context.
        typedHolder.binding.tvMore.setOnClickListener { onHeaderMoreClicked(it) }
    }

    private fun onHeaderMoreClicked(view: View) {
        ModuleNavigator.ModuleLauncher.gotoStorageClean(context)
    }

    class StorageCleanHeadViewHolder(val binding: TitledFrameBinding, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(binding.root, adapter, false)
}
