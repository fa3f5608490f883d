/*
 * A FlexibleAdapter list row whose title, subtitle, icon and action button are chosen from a type
 * key and a safe flag. bindViewHolder fills an AntivirusItemViewHolder and remembers it. A click
 * on the action button writes a protection flag to a key-value store and logs an analytics event.
 * It then runs a two-half animation that fades the button out and the check mark in. When that
 * animation ends, ItemSwipeOutListener slides the row off to the left, and ItemRemovalRunnable
 * passes this item to onItemRemoved so the owner can drop it.
 */
package com.oh.app.modules.antivirus.item

import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.google.common.base.AppUtils
import com.oh.app.R
import com.oh.app.utils.BezierInterpolator
import com.oh.bb.mmkv.KvStore
import com.oh.framework.analytics.AnalyticsLogger
import com.oh.framework.app.base.BaseApplication
import com.oh.app.packagemanager.AppInfoCache
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class AntivirusDetailItem : AbstractFlexibleItem<RecyclerView.ViewHolder> {
    /**
     * Matched against three fixed strings in bindViewHolder and two of them in onActionClicked.
     * For any other value, binding changes no views and only resets the click listener.
     */
    val type: String

    /**
     * Read only for the second and third type keys; the branch for the first type key never checks
     * it.
     */
    val safe: Boolean

    /**
     * Invoked with this item as the argument once the swipe-out started by ItemSwipeOutListener
     * finishes.
     */
    val onItemRemoved: Function1<AntivirusDetailItem, Unit>

    /**
     * Set on each bind. onActionClicked animates this holder, and it skips the animation entirely
     * while the holder is still null.
     */
    var holder: AntivirusItemViewHolder? = null

    constructor(type: String, safe: Boolean, onItemRemoved: Function1<AntivirusDetailItem, Unit>){
        this.type = type
        this.safe = safe
        this.onItemRemoved = onItemRemoved
    }
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): RecyclerView.ViewHolder {
        return AntivirusItemViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, viewHolder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The cast relies on the adapter passing a holder made by createViewHolder; any other
        // holder type throws ClassCastException.
        val itemHolder = viewHolder as AntivirusItemViewHolder
        this.holder = itemHolder
        val itemType = this.type
        when (itemType) {
            "病毒" -> {
                itemHolder.titleView.setText(AppUtils.getString(R.string.antivirus_detail_item_history_danger))
                // The subtitle embeds the size of AppInfoCache.getInstalledApps(); for example, 37
                // installed apps fill the string's argument with 37.
                val text = BaseApplication.instance.getString(R.string.antivirus_detail_item_antivirus_count, AppInfoCache.getInstalledApps().size)
                itemHolder.subTitleView.setText(text)
                // INVISIBLE rather than GONE keeps the button's space in the layout while hiding
                // it.
                itemHolder.processButton.setVisibility(View.INVISIBLE)
                itemHolder.checkMarkView.setAlpha(1.0f)
                itemHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_virus)
            }
            "浏览记录" -> {
                if (this.safe) {
                    itemHolder.titleView.setText(AppUtils.getString(R.string.antivirus_detail_item_history_safe))
                    itemHolder.subTitleView.setVisibility(View.VISIBLE)
                    itemHolder.subTitleView.setText(AppUtils.getString(R.string.antivirus_detail_item_history_safe_desc))
                    itemHolder.processButton.setVisibility(View.INVISIBLE)
                    itemHolder.checkMarkView.setAlpha(1.0f)
                    itemHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_webpage_history)
                } else {
                    itemHolder.titleView.setText(AppUtils.getString(R.string.antivirus_detail_item_history_danger))
                    itemHolder.subTitleView.setText(AppUtils.getString(R.string.antivirus_detail_item_history_danger_desc))
                    itemHolder.processButton.setVisibility(View.VISIBLE)
                    itemHolder.processButton.setText(AppUtils.getString(R.string.antivirus_detail_item_history_action))
                    // The check mark starts hidden; updateButtonAlpha raises it to 1 during the
                    // click animation.
                    itemHolder.checkMarkView.setAlpha(0.0f)
                    itemHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_webpage_history_dangous)
                }
            }
            "剪切板安全" -> {
                if (this.safe) {
                    itemHolder.titleView.setText(AppUtils.getString(R.string.antivirus_detail_item_clipboard_safe))
                    itemHolder.subTitleView.setVisibility(View.VISIBLE)
                    itemHolder.subTitleView.setText(AppUtils.getString(R.string.antivirus_detail_item_clipboard_safe_desc))
                    itemHolder.processButton.setVisibility(View.INVISIBLE)
                    itemHolder.checkMarkView.setAlpha(1.0f)
                    itemHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_clipboard)
                } else {
                    itemHolder.titleView.setText(AppUtils.getString(R.string.antivirus_detail_item_clipboard_danger))
                    itemHolder.subTitleView.setVisibility(View.VISIBLE)
                    itemHolder.subTitleView.setText(AppUtils.getString(R.string.antivirus_detail_item_clipboard_danger_desc))
                    itemHolder.processButton.setVisibility(View.VISIBLE)
                    itemHolder.processButton.setText(AppUtils.getString(R.string.antivirus_detail_item_clipboard_action))
                    itemHolder.checkMarkView.setAlpha(0.0f)
                    itemHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_clipboard_dangerous)
                }
            }
        }
        // Set on every bind, so the listener always calls onActionClicked of the item currently
        // bound to this holder.
        itemHolder.processButton.setOnClickListener { onActionClicked(it) }
    }

    override fun getLayoutRes(): Int = R.layout.item_antivirus_dangerous

    /**
     * Identity equality: two items with the same type and safe flag are still distinct, so
     * activity.items.remove(item) in ItemRemovedHandler drops only this instance.
     */
    override fun equals(other: Any?): Boolean = this === other

    /**
     * Matches the identity-based equals above, so equal items always share a hash code.
     */
    override fun hashCode(): Int = System.identityHashCode(this)

    private fun onActionClicked(view: View) {
        when (this.type) {
            "剪切板安全" -> {
                // Both branches write true to a key in the same store file; nothing here ever
                // writes false.
                val preferences = KvStore.openMultiProcess("PREF_FILE_NAME_ANTIVIRUS")
                preferences.putBoolean("PREF_KEY_IS_CLIPBOARD_PROTECTED_IS_OPEN", true)
                AnalyticsLogger.logEvent("SecurityDetail_Clipboard_Clicked", null)
            }
            "浏览记录" -> {
                val preferences2 = KvStore.openMultiProcess("PREF_FILE_NAME_ANTIVIRUS")
                preferences2.putBoolean("PREF_KEY_IS_BROWSER_HISTORY_PROTECTED_IS_OPEN", true)
                AnalyticsLogger.logEvent("SecurityDetail_Browser_Clicked", null)
            }
        }

        // Without a bound holder, the preference and analytics event are still written, but no
        // animation or removal follows.
        val itemHolder = this.holder ?: return
        // The 0 to 2 range drives the two halves in updateButtonAlpha. Over the 500 ms duration,
        // each half covers one unit of value, with timing shaped by the interpolator.
        val animator = ValueAnimator.ofFloat(0.0f, 2.0f)
        animator.setDuration(500L)
        animator.setInterpolator(BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f))
        animator.addUpdateListener({ updateButtonAlpha(itemHolder, it) })
        // Its onAnimationEnd starts the slide-out, and removal follows it.
        animator.addListener(ItemSwipeOutListener(itemHolder, this))
        animator.start()
    }

    companion object {
        // Values 0..1 fade the button out, values 1..2 fade the check mark in.
        private fun updateButtonAlpha(holder: AntivirusItemViewHolder, animator: ValueAnimator) {
            // For example, a value of 0.3 gives the button alpha 0.7, and a value of 1.4 gives the
            // button 0 and the check mark 0.4.
            val alpha = animator.animatedValue as Float
            if (alpha <= 1.0f) {
                holder.processButton.setAlpha(1.0f - alpha)
            } else {
                holder.processButton.setAlpha(0.0f)
                holder.checkMarkView.setAlpha(alpha - 1.0f)
            }
        }
    }
}
