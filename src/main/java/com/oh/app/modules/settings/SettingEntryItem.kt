/*
 * Adapts one settings row to FlexibleAdapter. The layout resource sets the row's view type.
 * Binding fills the title and an optional subtitle and wires the tap to the row's action.
 */
package com.oh.app.modules.settings

import android.view.View
import android.widget.TextView
import com.oh.app.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * One row of the settings page: a title, an optional value under it, and the action a tap runs.
 */
internal class SettingEntryItem(
    private val title: String,
    private val value: String?,
    private val onClick: () -> Unit
) : AbstractFlexibleItem<SettingEntryItem.EntryViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_setting_entry

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): EntryViewHolder {
        return EntryViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: EntryViewHolder, position: Int,
                                payloads: MutableList<Any>) {
        holder.titleView.text = title
        holder.subtitleView.text = value
        // A null value hides the subtitle line, so the title row keeps no empty gap.
        holder.subtitleView.visibility = if (value == null) View.GONE else View.VISIBLE
        // Set on every bind, so a recycled view runs the action of the row it now shows.
        holder.itemView.setOnClickListener { onClick() }
    }

    /**
     * Identity equality means two rows with the same title stay distinct. The title hash still
     * agrees with equals, because equal means the same object.
     */
    override fun equals(other: Any?) = this === other

    override fun hashCode(): Int = title.hashCode()

    internal class EntryViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        val titleView: TextView = view.findViewById(R.id.title_label)
        val subtitleView: TextView = view.findViewById(R.id.subtitle_label)
    }
}
