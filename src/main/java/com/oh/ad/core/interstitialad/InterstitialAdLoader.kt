package com.oh.ad.core.interstitialad

import android.content.Context
import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.FullScreenAd
import com.oh.ad.core.base.TimedAd
import com.oh.ad.core.loadcontroller.AdLoader

/**
 * Loads interstitials for one placement; the received ads get the loader's fullScreenAdListener.
 * MAX interstitials need an Activity as context.
 */
class InterstitialAdLoader(placement: String) : AdLoader(placement) {

    interface LoadListener {
        fun onAdReceived(adLoader: InterstitialAdLoader, ads: List<FullScreenAd>)
        fun onAdFinished(adLoader: InterstitialAdLoader, error: AdError?)
    }

    var fullScreenAdListener: FullScreenAd.FullScreenAdListener? = null

    /** Loads one interstitial; onAdFinished always ends the load, with null after success. */
    fun load(context: Context, loadListener: LoadListener) {
        // Asks AdLoader for a single ad.
        load(1, context, null, object : Listener {
            override fun onLoadSucceeded(adLoader: AdLoader, mixedAds: List<TimedAd>) {
                // Ads that createAds cannot convert are released there, so this list may be empty.
                val ads = InterstitialAdConfig.createAds(mixedAds)
                // The listener is read when ads arrive, so a value set after load() still applies.
                ads.forEach { it.listener = fullScreenAdListener }
                loadListener.onAdReceived(this@InterstitialAdLoader, ads)
            }

            override fun onLoadFailed(adLoader: AdLoader, adError: AdError?) {
                // adError may be null.
                loadListener.onAdFinished(this@InterstitialAdLoader, adError)
            }
        })
    }
}
