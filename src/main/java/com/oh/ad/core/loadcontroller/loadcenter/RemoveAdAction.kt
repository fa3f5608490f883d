/*
 * Runs as an ad's expiry callback. It removes the ad from the pool list captured when
 * PreloadListener stored it, then posts a preload of the same kind for that placement to the main
 * handler to refill the pool. The private companion helpers route each ad kind to its
 * PreloadManager entry point.
 */
package com.oh.ad.core.loadcontroller.loadcenter

import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.base.ActivityAd
import com.oh.ad.core.base.FullScreenAd
import com.oh.ad.core.base.NativeAd
import com.oh.ad.core.base.TimedAd
import com.oh.ad.core.base.ViewAd
import kotlin.jvm.internal.Ref

/**
 * Action to remove expired ads from pool and trigger preloading.
 */
internal class RemoveAdAction(
    private val adsHolder: Ref.ObjectRef<ArrayList<TimedAd>?>,
    private val placement: String
) : (TimedAd) -> Unit {

    override fun invoke(ad: TimedAd) {
        // An ad already taken by takeCachedAds is no longer in this list, so the removal changes
        // nothing, but the refill below still runs.
        adsHolder.element!!.remove(ad)

        // The first matching type wins, so an ad matching several of these types refills only one
        // kind, and an ad matching none triggers no refill.
        when {
            ad is NativeAd -> OhAdsManager.mainHandler.post { preloadNative(placement) }
            ad is ViewAd -> OhAdsManager.mainHandler.post { preloadExpress(placement) }
            ad is FullScreenAd -> OhAdsManager.mainHandler.post { preloadInterstitial(placement) }
            ad is ActivityAd -> OhAdsManager.mainHandler.post { preloadReward(placement) }
        }
    }

    private companion object {
        private fun preloadNative(placement: String) {
            PreloadManager.preloadNativeAds(listOf(placement))
        }

        private fun preloadExpress(placement: String) {
            PreloadManager.preloadExpressAds(listOf(placement))
        }

        private fun preloadInterstitial(placement: String) {
            PreloadManager.preloadInterstitialAds(listOf(placement))
        }

        private fun preloadReward(placement: String) {
            PreloadManager.preloadRewardAds(listOf(placement))
        }
    }
}
