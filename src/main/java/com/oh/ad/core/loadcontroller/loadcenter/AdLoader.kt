/*
 * Drives an on-demand ad request for one placement. A subclass calls enqueue to start a
 * PlacementLoader, whose results reach onAdsLoaded or onError through LoadListenerAdapter, and
 * calls dequeue to stop it. The companion first serves callers from the preloaded pool in
 * AdListRegistry and schedules a refill, using the same gates as PreloadManager.
 */
package com.oh.ad.core.loadcontroller.loadcenter

import android.content.Context
import android.view.ViewGroup
import com.oh.ad.core.AdGate
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.base.ActivityAd
import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.FullScreenAd
import com.oh.ad.core.base.NativeAd
import com.oh.ad.core.base.TimedAd
import com.oh.ad.core.base.ViewAd
import com.oh.ad.core.expressad.ExpressAdConverter
import com.oh.ad.core.interstitialad.InterstitialAdConfig
import com.oh.ad.core.nativead.NativeAdLoadController
import com.oh.ad.core.rewardad.RewardAdConverter

/**
 * Abstract base class for loading ads for a placement.
 */
abstract class AdLoader(
    val placement: String,
    val limit: Int,
    val context: Context,
    val container: ViewGroup?
) {
    /**
     * Created together with this object, so dequeue can act on it even before enqueue has been
     * called.
     */
    val requestor = PlacementLoader(placement)

    abstract fun onAdsLoaded(ads: List<TimedAd>)

    abstract fun onError(error: AdError?)

    /** Starts loading for the placement; results come back through onAdsLoaded and onError. */
    fun enqueue() {
        // The listener is set before start so that any result delivered from within start already
        // has somewhere to go.
        requestor.listener = LoadListenerAdapter(this)
        requestor.start(context, container, limit)
    }

    /** Cancels the request: nothing new starts and running vendor loads are cancelled. */
    fun dequeue() {
        requestor.canceled = true
        // The copy is taken before clearing, so the cancel loop still reaches every adapter that
        // was running.
        val running = requestor.runningAdapters.toList()
        requestor.runningAdapters.clear()
        running.forEach { it.cancel() }
    }

    companion object {
        /**
         * Takes up to [limit] unexpired cached ads for the placement and schedules a refill preload.
         */
        fun takeCachedAds(placement: String, limit: Int): List<TimedAd> {
            // PreloadManager.preloadPlacements applies the same two gates, so the pool is read
            // only for placements it can also refill.
            if (!OhAdsManager.debugEnabled || !isAdTypeSupported(placement)) {
                return emptyList()
            }
            // The placement "nature", compared case-insensitively, is exempt from AdGate blocking.
            if (!placement.equals("nature", ignoreCase = true) && AdGate.isAdBlocked) {
                return emptyList()
            }

            var matched: ArrayList<TimedAd>? = null
            AdListRegistry.adsByPlacement[placement]?.let { pool ->
                val list = ArrayList<TimedAd>()
                // Takes from the front of the pool. Expired ads are dropped but still use up a
                // slot: with limit 2 and a pool of [expired, fresh, fresh], one ad is returned and
                // one stays pooled.
                for (i in 0 until limit) {
                    if (pool.isEmpty()) break

                    val ad = pool.removeAt(0)
                    if (!ad.expired) {
                        list.add(ad)
                    }
                }

                if (list.isNotEmpty()) {
                    // The type of the first returned ad picks which kind to refill. The preload is
                    // posted to the main thread rather than run inside this call.
                    val ad = list[0]
                    when {
                        ad is NativeAd -> OhAdsManager.mainHandler.post { AdListRegistry.preloadNative(placement) }
                        ad is ViewAd -> OhAdsManager.mainHandler.post { AdListRegistry.preloadExpress(placement) }
                        ad is FullScreenAd -> OhAdsManager.mainHandler.post { AdListRegistry.preloadInterstitial(placement) }
                        ad is ActivityAd -> OhAdsManager.mainHandler.post { AdListRegistry.preloadReward(placement) }
                    }
                    matched = list
                }
            }

            // The result is empty when the placement has no pool, when limit is 0, or when every
            // ad taken had expired.
            return matched ?: emptyList()
        }

        /**
         * PreloadManager calls this too, so cached takes and preloads accept the same placements.
         */
        fun isAdTypeSupported(placement: String): Boolean {
            return NativeAdLoadController.isPlacementActive(placement) ||
                    InterstitialAdConfig.isPlacementActive(placement) ||
                    ExpressAdConverter.isPlacementActive(placement) ||
                    RewardAdConverter.isPlacementActive(placement)
        }
    }
}
