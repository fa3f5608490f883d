package com.oh.ad.core.interstitialad

import com.oh.ad.core.base.ActivityAd
import com.oh.ad.core.base.AdFormat
import com.oh.ad.core.base.FullScreenAd
import com.oh.ad.core.base.NativeAd
import com.oh.ad.core.base.TimedAd
import com.oh.ad.core.base.ViewAd
import com.oh.ad.core.interstitialad.adapter.ExpressInterstitialAdapter
import com.oh.ad.core.interstitialad.adapter.NativeInterstitialAdapter
import com.oh.ad.core.interstitialad.adapter.RewardAdapter
import com.oh.ad.core.loadcontroller.PlacementLoadManager

/**
 * The interstitial placements: preload marks them active; loaded ads of any kind are turned into
 * full-screen ads.
 */
object InterstitialAdConfig : PlacementLoadManager<FullScreenAd, InterstitialAdLoader>(AdFormat.INTERSTITIAL) {

    /** Native and view ads are shown in the shared interstitial activity; anything else is released. */
    override fun createAds(ads: List<TimedAd>): List<FullScreenAd> = ArrayList<FullScreenAd>().apply {
        // Checks run in order, so an ad that is already a FullScreenAd is kept as it is, even if
        // it is also a NativeAd or ViewAd. Output keeps input order; released ads make it shorter.
        ads.forEach {
            when (it) {
                is FullScreenAd -> add(it)
                is NativeAd -> add(NativeInterstitialAdapter(it))
                is ViewAd -> add(ExpressInterstitialAdapter(it))
                is ActivityAd -> add(RewardAdapter(it))
                else -> it.release()
            }
        }
    }
}
