/*
 * Holds the shared pool of preloaded ads keyed by placement. PreloadListener fills it, while
 * AdLoader.takeCachedAds and RemoveAdAction drain it. It also offers single-placement shortcuts
 * into PreloadManager for each ad kind.
 */
package com.oh.ad.core.loadcontroller.loadcenter

import com.oh.ad.core.base.TimedAd

object AdListRegistry {
    val adsByPlacement = HashMap<String, ArrayList<TimedAd>>()

    fun preloadNative(placement: String) {
        PreloadManager.preloadNativeAds(listOf(placement))
    }

    fun preloadExpress(placement: String) {
        PreloadManager.preloadExpressAds(listOf(placement))
    }

    fun preloadInterstitial(placement: String) {
        PreloadManager.preloadInterstitialAds(listOf(placement))
    }

    fun preloadReward(placement: String) {
        PreloadManager.preloadRewardAds(listOf(placement))
    }
}
