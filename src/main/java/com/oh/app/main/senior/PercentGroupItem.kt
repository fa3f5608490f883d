/*
 * Shows a fixed section holding two ModulePercentItem tiles, for storage and memory, in a
 * two-column grid. The tiles are created once, when the view holder is built. bindViewHolder sets
 * nothing, so rebinding the item leaves the nested list as it was first filled.
 */
package com.oh.app.main.senior

import android.content.Context
import android.view.View
import com.oh.app.R
import com.oh.app.databinding.FrameRecyclerBinding
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class PercentGroupItem(val context: Context) : AbstractFlexibleItem<PercentGroupItem.PercentGroupViewHolder>() {

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): PercentGroupViewHolder {
        return PercentGroupViewHolder(context, FrameRecyclerBinding.bind(view), adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: PercentGroupViewHolder, position: Int, payloads: MutableList<Any?>) {
    }

    override fun getLayoutRes(): Int = R.layout.senior_module_percent_group_item

    override fun hashCode(): Int = PercentGroupItem::class.java.hashCode()

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    /**
     * The holder's root is the binding's frame view, not its root.
     */
    class PercentGroupViewHolder(val context: Context, val binding: FrameRecyclerBinding, flexibleAdapter: FlexibleAdapter<*>)
        : FlexibleViewHolder(binding.frame, flexibleAdapter, false) {

        private val subItems: ArrayList<AbstractFlexibleItem<*>> = ArrayList()
        private val adapter: FlexibleAdapter<AbstractFlexibleItem<*>> = FlexibleAdapter(subItems)

        init {
            // Two columns, so the two tiles sit side by side in one row.
            binding.list.layoutManager = SmoothScrollGridLayoutManager(context, 2)
            binding.list.adapter = adapter
            binding.list.hasFixedSize()


            subItems.clear()
            subItems.add(ModulePercentItem(context, "MODULE_STORAGE"))
            subItems.add(ModulePercentItem(context, "MODULE_MEMORY"))

            // Passing false fills the nested list without animation.
            adapter.updateDataSet(subItems, false)
        }
    }
}
