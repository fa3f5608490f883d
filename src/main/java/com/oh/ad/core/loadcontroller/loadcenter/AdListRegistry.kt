package com.oh.ad.core.loadcontroller.loadcenter

import com.oh.ad.core.base.TimedAd

object AdListRegistry {
    val adsByPlacement = HashMap<String, ArrayList<TimedAd>>()

    /**
     * These preload a single placement; RemoveAdAction and AdLoader post them to refill a pool
     * after ads leave it.
     */
    fun preloadNative(placement: String) {
        PreloadManager.preloadNativeAds(com.google.common.base.k.n(placement))
    }

    fun preloadExpress(placement: String) {
        PreloadManager.preloadExpressAds(com.google.common.base.k.n(placement))
    }

    fun preloadInterstitial(placement: String) {
        PreloadManager.preloadInterstitialAds(com.google.common.base.k.n(placement))
    }

    fun preloadReward(placement: String) {
        PreloadManager.preloadRewardAds(com.google.common.base.k.n(placement))
    }
}
