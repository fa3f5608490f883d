/*
 * Fills a CardIconsBinding holder: each bind sets the card title and wires iconOne, iconTwo and
 * iconThree, in that order, to the boost, cooler and battery-saver screens of
 * ModuleNavigator.launcher.
 */
package com.oh.app.main.home

import android.content.Context
import android.view.View
import com.oh.app.R
import com.oh.app.databinding.CardIconsBinding
import com.oh.app.modules.ModuleNavigator
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * Home card with three shortcuts: phone boost, CPU cooler and battery saver.
 */
class MiscItem(private val context: Context) : AbstractFlexibleItem<MiscItem.MiscViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.home_misc_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): MiscViewHolder {
        return MiscViewHolder(CardIconsBinding.bind(view), adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: MiscViewHolder, position: Int,
                                payloads: MutableList<Any>) {
        holder.binding.typefaceText.text = context.getString(R.string.home_module_misc_title)
        // Listeners are reassigned on every bind, replacing any that a reused holder carried from
        // another item.
        holder.binding.iconOne.setOnClickListener { ModuleNavigator.launcher.openPhoneBoost(context) }
        holder.binding.iconTwo.setOnClickListener { ModuleNavigator.launcher.openPhoneCooler(context) }
        holder.binding.iconThree.setOnClickListener { ModuleNavigator.launcher.openBatterySaver(context) }
    }

    /**
     * Identity equality; the class-wide hash is shared by all instances, which equals permits.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = MiscItem::class.java.hashCode()

    /**
     * false: the holder is not a sticky header.
     */
    class MiscViewHolder(val binding: CardIconsBinding, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(binding.root, adapter, false)
}
