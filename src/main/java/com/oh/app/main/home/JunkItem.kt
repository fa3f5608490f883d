/*
 * Renders the junk-clean card of the home list from fixed strings through InfoRowBinding, the
 * holder binding AntivirusItem also uses, and opens the junk clean on tap; equals is identity and
 * all instances share one hash.
 */
package com.oh.app.main.home

import android.content.Context
import android.view.View
import com.oh.app.R
import com.oh.app.databinding.InfoRowBinding
import com.oh.app.modules.ModuleNavigator
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * Home card that opens the junk clean.
 */
class JunkItem(private val context: Context) : AbstractFlexibleItem<JunkItem.JunkViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.home_junk_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): JunkViewHolder {
        return JunkViewHolder(InfoRowBinding.bind(view), adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: JunkViewHolder, position: Int,
                                payloads: MutableList<Any>) {
        holder.binding.ivModuleIcon.setImageResource(R.drawable.home_junk_clean)
        holder.binding.tvModuleTitle.text = context.getString(R.string.home_module_junk_title)
        holder.binding.tvModuleDesc.text = context.getString(R.string.home_module_junk_content)
        holder.binding.actionLabel.text = context.getString(R.string.home_module_junk_action)
        // The listener is set again on each bind, so a reused holder opens the junk clean with
        // this item's context.
        holder.binding.root.setOnClickListener { ModuleNavigator.launcher.openJunkClean(context) }
    }

    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = JunkItem::class.java.hashCode()

    /**
     * The false argument makes this holder an ordinary row rather than a sticky header.
     */
    class JunkViewHolder(val binding: InfoRowBinding, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(binding.root, adapter, false)
}
