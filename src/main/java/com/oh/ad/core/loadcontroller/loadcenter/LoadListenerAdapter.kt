/*
 * Forwards PlacementLoader results to the wrapped AdLoader, mapping onSuccess to onAdsLoaded and
 * passing errors through unchanged. AdLoader.enqueue installs it as the listener.
 */
package com.oh.ad.core.loadcontroller.loadcenter

import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.TimedAd

/**
 * Adapter wrapping AdLoader to implement PlacementLoader.LoadListener.
 */
internal class LoadListenerAdapter(private val adLoader: AdLoader) : PlacementLoader.LoadListener {

    override fun onError(error: AdError?) {
        adLoader.onError(error)
    }

    override fun onSuccess(ads: List<TimedAd>) {
        adLoader.onAdsLoaded(ads)
    }
}
