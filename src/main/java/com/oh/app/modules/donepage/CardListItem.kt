/*
 * Renders one recommendation card on the done page and turns a tap on it into a launch of another
 * feature. cardType picks the texts, button background and icon set in bindViewHolder. It also
 * picks the navigator call and analytics event fired in onCardClick, so the two when blocks must
 * stay in step. Each card holds the host activity, uses it to read string resources, and finishes
 * it after a tap.
 */
package com.oh.app.modules.donepage

import android.app.Activity
import android.view.View
import com.google.common.base.AppUtils
import com.oh.app.R
import com.oh.app.databinding.CardInfoBinding
import com.oh.app.modules.ModuleNavigator
import com.oh.framework.analytics.AnalyticsLogger
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class CardListItem(val activity: Activity, val cardType: Int) :
    AbstractFlexibleItem<CardListItem.CardViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.done_page_list_card_item
    }

    /**
     * The view binding is created once per holder, so bindViewHolder reaches the card's views
     * through it without further lookups.
     */
    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): CardViewHolder {
        return CardViewHolder(CardInfoBinding.bind(view), adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>?,
        holder: CardViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        // Values 1 to 4 each fill footerView, valueView, titleView and iconView; any other
        // cardType leaves those views as they were.
        when (cardType) {
            4 -> {
                holder.binding.footerView.text = activity.getString(R.string.card_list_clean_download)
                holder.binding.valueView.text = activity.getString(R.string.card_list_clean_download_desc)
                holder.binding.titleView.text = activity.getString(R.string.card_list_clean_button_content)
                holder.binding.titleView.setBackgroundResource(R.drawable.done_page_button_blue_dark)
                holder.binding.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_download)
            }
            1 -> {
                holder.binding.footerView.text = activity.getString(R.string.card_list_clean_garbage)
                holder.binding.valueView.text = activity.getString(R.string.card_list_clean_garbage_desc)
                holder.binding.titleView.text = activity.getString(R.string.card_list_clean_button_content)
                holder.binding.titleView.setBackgroundResource(R.drawable.done_page_button_orange)
                holder.binding.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_garbage)
            }

            3 -> {
                holder.binding.footerView.text = activity.getString(R.string.card_list_cooler_cpu)
                holder.binding.valueView.text = activity.getString(R.string.card_list_cooler_cpu_desc)
                holder.binding.titleView.text = activity.getString(R.string.card_list_cooler_cpu_button_content)
                holder.binding.titleView.setBackgroundResource(R.drawable.done_page_button_blue_light)
                holder.binding.iconView.setImageResource(R.drawable.svg_recommend_card_list_cpu_cooler)
            }

            2 -> {
                holder.binding.footerView.text = activity.getString(R.string.card_list_save_battery)
                holder.binding.valueView.text = activity.getString(R.string.card_list_save_battery_desc)
                holder.binding.titleView.text = activity.getString(R.string.card_list_battery_button_content)
                holder.binding.titleView.setBackgroundResource(R.drawable.done_page_button_green)
                holder.binding.iconView.setImageResource(R.drawable.svg_recommend_card_list_battery_saver)
            }
        }
        // The listener is reassigned on every bind, so a recycled holder always routes clicks to
        // the item it currently shows.
        holder.itemView.setOnClickListener {
            onCardClick(it)
        }
    }

    /**
     * Launching and logging happen first; the intent call and finish below run for every cardType,
     * so a value matching no branch closes the page without launching anything.
     */
    private fun onCardClick(view: View?) {

        when (cardType) {
            4 -> {
                ModuleNavigator.launcher.startSpaceClean(activity)
                AnalyticsLogger.logEvent("donecard_space_clicked", null)
            }
            3 -> {
                ModuleNavigator.launcher.startCpuCooler(activity)
                AnalyticsLogger.logEvent("donecard_cpu_clicked", null)
            }
            2 -> {
                ModuleNavigator.launcher.startBatterySaver(activity)
                AnalyticsLogger.logEvent("donecard_battery_clicked", null)
            }
            1 -> {
                ModuleNavigator.launcher.startJunkClean(activity)
                AnalyticsLogger.logEvent("donecard_junk_clicked", null)
            }
        }
        // This runs after the launch call, and it receives the host activity's own intent with
        // "cardlist".
        AppUtils.putOriginName(
            activity.intent,
            "cardlist"
        )
        // Finishing after the launch removes the done page, so it is not left on the back stack
        // behind the started feature.
        activity.finish()
    }

    /**
     * Every instance shares one hash while equals is identity, which still keeps the hash
     * contract; two cards with the same cardType count as different items.
     */
    override fun hashCode(): Int {
        return CardListItem::class.java.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    /**
     * The binding is kept as a property so bindViewHolder can set views directly; the adapter is
     * only passed on to FlexibleViewHolder.
     */
    class CardViewHolder(val binding: CardInfoBinding, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(binding.root, adapter, false)
}
