/*
 * Renders the antivirus card of the home list: each bind reads the current threat count from
 * AntivirusStatus, picks a warning or a safe text and colour from it, and sets a click that opens
 * the antivirus module.
 */
package com.oh.app.main.home

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.oh.app.R
import com.oh.app.databinding.InfoRowBinding
import com.oh.app.modules.ModuleNavigator
import com.oh.app.modules.antivirus.AntivirusStatus
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * Home risk card: the number of threats the last scan left, or that none are known; opens the
 * antivirus scan.
 */
class AntivirusItem(private val context: Context) : AbstractFlexibleItem<AntivirusItem.AntivirusViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.home_antivirus_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): AntivirusViewHolder {
        return AntivirusViewHolder(InfoRowBinding.bind(view), adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: AntivirusViewHolder, position: Int,
                                payloads: MutableList<Any>) {
        val threats = AntivirusStatus.threatList.size
        holder.binding.ivModuleIcon.setImageResource(R.drawable.home_antivirus)
        holder.binding.tvModuleTitle.text = context.getString(R.string.home_module_antivirus_title)
        if (threats > 0) {
            // The first threats picks the plural form and the second fills the format argument;
            // with 3 threats the plural string for 3 is shown with 3 in it.
            holder.binding.tvModuleDesc.text = context.resources.getQuantityString(R.plurals.home_module_antivirus_danger, threats, threats)
            holder.binding.tvModuleDesc.setTextColor(ContextCompat.getColor(context, R.color.junk_clean_warning_color))
        } else {
            holder.binding.tvModuleDesc.text = context.getString(R.string.home_module_antivirus_safe)
            // Both branches set the colour because a recycled holder could still carry the warning
            // colour from an earlier bind.
            holder.binding.tvModuleDesc.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary))
        }
        holder.binding.actionLabel.text = context.getString(R.string.antivirus_home_item_action)
        holder.binding.root.setOnClickListener { ModuleNavigator.openAntivirus(context) }
    }

    /**
     * Equality is by identity while every AntivirusItem shares one hash code, which stays
     * consistent: two instances are never equal, and equal hashes are allowed.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = AntivirusItem::class.java.hashCode()

    class AntivirusViewHolder(val binding: InfoRowBinding, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(binding.root, adapter, false)
}
