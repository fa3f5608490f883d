/*
 * Shows a titled section of the screen whose body is a nested three-column grid of feature tiles.
 * Binding uses groupName to pick the header text and a fixed list of feature names. The holder
 * turns those names into FeatureItem entries in its own adapter, so each group's tiles are managed
 * apart from the outer list.
 */
package com.oh.app.main.senior

import android.content.Context
import android.view.View
import com.oh.app.R
import com.oh.app.databinding.RobotoListBinding
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class GroupItem(val context: Context, val groupName: String) : AbstractFlexibleItem<GroupItem.GroupViewHolder>() {

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): GroupViewHolder {
        return GroupViewHolder(context, RobotoListBinding.bind(view), adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: GroupViewHolder, position: Int, payloads: MutableList<Any?>) {
        // An unlisted group name binds nothing, so a reused holder keeps its previous header and
        // tiles.
        when (groupName) {
            "GROUP_COMMON_FUNCTION" -> {
                holder.binding.robotoText.text = context.getString(R.string.senior_head_common_function)
                holder.bindFeatures(listOf("MODULE_PHOTO_RECYCLE_BIN", "MODULE_VIDEO_RECYCLE_BIN"))
            }

            "GROUP_PHONE_OPTIMIZE" -> {
                holder.binding.robotoText.text = context.getString(R.string.senior_head_phone_optimize)
                holder.bindFeatures(
                    listOf("MODULE_WIFI_SPEED",
                        "MODULE_CPU_COOLER",
                        "MODULE_CLIPBOARD",
                        "MODULE_BATTERY_SAVER"))
            }

            "GROUP_ARK_CLEAN" -> {
                holder.binding.robotoText.text = context.getString(R.string.senior_head_ark_clean)
                // This branch still sets the header text, but then hides the header view.
                holder.binding.robotoText.setVisibility(View.GONE)
                // Seven names in a three-column grid lay out as rows of 3, 3 and 1.
                holder.bindFeatures(listOf("MODULE_DUPLICATE_PHOTO", "MODULE_DOWNLOAD",
                    "MODULE_USELESS_APK", "MODULE_WIFI_SPEED", "MODULE_CPU_COOLER", "MODULE_CLIPBOARD", "MODULE_BATTERY_SAVER"))

            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.senior_module_group_item

    override fun hashCode(): Int = GroupItem::class.java.hashCode()

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    class GroupViewHolder(val context: Context, val binding: RobotoListBinding, flexibleAdapter: FlexibleAdapter<*>)
        : FlexibleViewHolder(binding.root, flexibleAdapter, false) {

        /**
         * Backing list owned by this holder and shared with its nested adapter; bindFeatures
         * rebuilds it on each bind.
         */
        private val subItems: ArrayList<AbstractFlexibleItem<*>> = ArrayList()
        private val adapter: FlexibleAdapter<AbstractFlexibleItem<*>> = FlexibleAdapter(subItems)

        init {
            // Three columns, so the phone-optimize group's four tiles fill one row of 3 and a
            // second row of 1.
            binding.recyclerView.layoutManager = SmoothScrollGridLayoutManager(context, 3)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.hasFixedSize()
        }

        fun bindFeatures(features: List<String>) {
            // Clearing first means a reused holder shows only the new group's tiles. Each
            // FeatureItem gets the holder's context.
            subItems.clear()
            for (feature in features) {
                subItems.add(FeatureItem(context, feature))
            }
            // Passing false refreshes the nested list without animation.
            adapter.updateDataSet(subItems, false)
        }
    }
}
