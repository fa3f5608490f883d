/*
 * Switches the done page to its result state and fills the recommendation cards, as a (Boolean) ->
 * Unit callback whose argument is ignored. The activity's animationStarted flag lets the body run
 * at most once per activity. It hides the progress views, offsets the content and starts an
 * animator that feeds DonePageActivity.onShowAnimatorUpdate. It then rebuilds cardItems from the
 * configured list for cardAdapter and shows the rate dialog if it was never shown.
 */
package com.oh.app.modules.donepage

import android.animation.ValueAnimator
import android.text.format.DateUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.google.common.base.AppUtils
import com.oh.app.modules.junkclean.JunkCleanManager
import com.oh.app.modules.recommend.RateDialog
import com.oh.bb.mmkv.KvStore
import com.oh.framework.app.config.AppConfig

class DonePageShowAction(val activity: DonePageActivity): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // The flag is set before any work, so a repeated call skips everything.
        if (!activity.animationStarted) {
            activity.animationStarted = true
            activity.binding.apply {
                cleaningView.visibility = View.GONE
                footerView.visibility = View.GONE
                animationView.visibility = View.GONE
            }
            // The offset is given in dp and scaled to pixels: at density 3.0 the content starts
            // 240 px lower, at half opacity.
            val density = activity.resources.displayMetrics.density
            activity.binding.frameLayout.apply {
                alpha = 0.5f
                translationY = 80 * density
            }
            // Each frame of this 0 to 1 animator, lasting 200 ms, is handed to
            // onShowAnimatorUpdate with the activity.
            ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 200L
                addUpdateListener { animator ->
                    DonePageActivity.onShowAnimatorUpdate(activity, animator)
                }
            }.start()
            activity.cardItems.clear()
            // The configured card list is a list of module names
            val cardList = AppUtils.valueAtPath(
                AppConfig.getInstance().values,
                *arrayOf("Application", "Modules", "DonePage", "CardList")
            ) as? List<*>
            // With nothing under that path, or a value that is not a List, the adapter is not
            // updated. Non-string entries and unknown names are skipped, and cards follow config
            // order, so a repeated name adds a repeated card.
            if (cardList != null) {
                cardList.forEach { type ->
                    if (type is String) {
                        when (type) {
                            "SpaceClean" -> {
                                activity.cardItems.add(CardListItem(activity, 4))
                            }
                            "BatterySaver" -> {
                                // Only suggested when the feature was not used in the last two minutes
                                if (System.currentTimeMillis() - KvStore.openMultiProcess(
                                        "PREF_FILE_NAME_BATTERY_SAVER"
                                    ).getLong(
                                        "PREF_KEY_BATTERY_CLEAN_TIME", 0
                                    )
                                    >= (2 * DateUtils.MINUTE_IN_MILLIS)
                                ) {
                                    // A stored time of 0 makes the difference the full current
                                    // time, so the card shows; a run 90 s ago gives 90000 < 120000
                                    // and no card.
                                    activity.cardItems.add(CardListItem(activity, 2))
                                }
                            }
                            "JunkClean" -> {
                                if (JunkCleanManager.isCleanedRecently().not()) {
                                    activity.cardItems.add(CardListItem(activity, 1))
                                }
                            }
                            "CpuCooler" -> {
                                // Same two-minute rule as the battery card, read from the cooler's
                                // own store and key.
                                if (System.currentTimeMillis() - KvStore.openMultiProcess(
                                        "PREF_FILE_NAME_CPU_COOLER"
                                    ).getLong(
                                        "PREF_KEY_LAST_CLEAN_TIME", 0
                                    )
                                    >= (2 * DateUtils.MINUTE_IN_MILLIS)
                                ) {
                                    activity.cardItems.add(CardListItem(activity, 3))
                                }
                            }
                            "Ad" -> {
                                // no card is added for ads
                            }
                        }
                    }
                }
                activity.cardAdapter.updateDataSet(activity.cardItems, false)
            }
            // HAS_SHOWN is written only after show(), so the dialog appears at most once for this
            // store.
            val preferences = KvStore.openMultiProcess("RECOMMEND_RATE")
            if (preferences.getBoolean("HAS_SHOWN", false).not()) {
                RateDialog(activity).show()
                preferences.putBoolean("HAS_SHOWN", true)
            }
        }
    }
}
