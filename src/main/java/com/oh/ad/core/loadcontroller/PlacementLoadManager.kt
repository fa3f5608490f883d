package com.oh.ad.core.loadcontroller

import com.oh.ad.core.base.AdType
import com.oh.ad.core.base.TimedAd
import com.oh.ad.core.loadcontroller.loadcenter.PreloadManager

/**
 * Tracks, for one ad type, which placements have been requested for preload. It passes only newly
 * activated ones to PreloadManager. The same map answers isPlacementActive, which AdLoader uses as
 * a gate. createAds is left to subclasses to turn loaded TimedAds into the typed ad.
 */
abstract class PlacementLoadManager<OhAdSub : TimedAd, OhAdLoaderSub>(val adType: AdType) {

    val placementStates = HashMap<String, Boolean>()

    abstract fun createAds(ads: List<TimedAd>): List<OhAdSub>

    /**
     * Example: preload("a","b") then preload("b","c") sends only ["c"] the second time.
     * preload("a","a") sends "a" once, because the first pass sets it true before the second is
     * checked.
     */
    fun preload(vararg placements: String) {
        val preloadList: MutableList<String> = ArrayList()
        for (placement in placements) {
            // A placement is queued if it is absent or stored as false.
            placementStates[placement]?.run {
                if (!this) {
                    preloadList.add(placement)
                }
            } ?: preloadList.add(placement)

            placementStates[placement] = true
        }
        if (preloadList.isNotEmpty()) {
            when (adType) {
                AdType.NATIVE -> PreloadManager.preloadNativeAds(preloadList)
                AdType.EXPRESS -> PreloadManager.preloadExpressAds(preloadList)
                AdType.INTERSTITIAL -> PreloadManager.preloadInterstitialAds(preloadList)
                AdType.REWARD -> PreloadManager.preloadRewardAds(preloadList)
                else -> {
                }
            }
        }
    }

    /**
     * Returns a new list of placements whose state is true, in HashMap order.
     */
    fun getActivePlacements(): List<String> {
        return ArrayList<String>().apply {
            placementStates.keys.forEach {
                placementStates[it]?.run {
                    if (this) {
                        add(it)
                    }
                }
            }
        }
    }

    fun isPlacementActive(placement: String): Boolean {
        // An unknown placement counts as inactive.
        return placementStates[placement] ?: return false
    }
}
