/*
 * Base for loaded ads that expire. The constructor schedules expiryTask on the shared ad handler
 * thread after aliveSecond. When the timer fires, it moves to the main thread, marks the ad
 * expired and calls onExpired unless the ad was released. release cancels the timer, drops the
 * callback and runs the subclass cleanup once.
 */
package com.oh.ad.core.base

import android.os.Handler
import com.oh.ad.core.OhAdsManager

abstract class TimedAd internal constructor(
    val vendorConfig: VendorConfig,
    autoExpire: Boolean = true
) {

    var onExpired: ((TimedAd) -> Unit)? = null

    internal var released = false
        private set

    internal var expired = false
        private set

    private val expiryTask = Runnable {
        TimedAd.onExpiredTimer(this)
    }

    internal fun release() {
        if (released) {
            return
        }
        released = true
        expiryHandler.removeCallbacks(expiryTask)
        onExpired = null
        onRelease()
    }

    internal abstract fun onRelease()

    companion object {
        private val expiryHandler = Handler(OhAdsManager.handlerLooper)

        private fun onExpiredTimer(ad: TimedAd) {
            // The timer fires on the ad handler thread; posting moves the expiry handling onto the
            // main thread.
            OhAdsManager.mainHandler.post { TimedAd.notifyExpired(ad) }
        }

        private fun notifyExpired(ad: TimedAd) {
            "expiredRunnable, run, hasReleased = ${ad.released}"
            ad.expired = true
            if (!ad.released) {
                ad.onExpired?.invoke(ad)
            }
        }
    }

    init {
        if (autoExpire) {
            var aliveSecond = vendorConfig.aliveSecond
            // An alive time of zero or less falls back to 1800 s; for example, 0 gives a 30-minute
            // timer.
            if (aliveSecond <= 0) {
                aliveSecond = 1800
            }
            "init, aliveSecond = $aliveSecond"
            expiryHandler.postDelayed(expiryTask, aliveSecond * 1000L)
        }
    }
}
