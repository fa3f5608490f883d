package com.oh.app.modules.battery

import android.animation.ValueAnimator
import android.graphics.Bitmap
import com.oh.app.modules.battery.view.IconToBubbleView
import com.oh.bb.mmkv.KvStore
import kotlin.math.min

/**
 * Counts the hibernated apps and fills the ring page by page; after the last page it stores the
 * clean time and the battery time saved, then opens the done page.
 */
class BatteryBubbleCallback(private val activity: BatteryActivity, private val bitmaps: List<Bitmap?>) :
    IconToBubbleView.BubbleAnimatorListener {

    override fun onPageEnd(page: Int) {
        val oldCount = min(activity.tickCount * 4, bitmaps.size)
        activity.tickCount++
        val count = min(activity.tickCount * 4, bitmaps.size)
        ValueAnimator.ofInt(oldCount, count).apply {
            duration = 300L
            addUpdateListener { activity.onCountAnimationUpdate(it) }
            start()
        }
        ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
            duration = 300L
            addUpdateListener { activity.onScaleAnimationUpdate(it) }
            start()
        }
        val newProgress = activity.tickCount * 100f / activity.pageCount
        ValueAnimator.ofFloat(activity.progress, newProgress).apply {
            duration = 300L
            addUpdateListener { activity.onProgressAnimationUpdate(it) }
            start()
        }
        activity.progress = newProgress
    }

    override fun onAnimationEnd() {
        val savedMillis = bitmaps.size * SAVED_MILLIS_PER_APP
        KvStore.openMultiProcess("PREF_FILE_NAME_BATTERY_SAVER").apply {
            putLong("PREF_KEY_BATTERY_CLEAN_TIME", System.currentTimeMillis())
            putLong("PREF_KEY_CLEAN_LAST_SAVE_TIME", savedMillis)
        }
        // Leaves the last count and ring update on screen for a moment.
        activity.binding.root.postDelayed({ activity.showDonePage(savedMillis) }, 500L)
    }

    companion object {
        /** Battery time that one hibernated app gives back: five minutes. */
        private const val SAVED_MILLIS_PER_APP = 5 * 60 * 1000L
    }
}
