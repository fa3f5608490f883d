/*
 * Bridges generic loader callbacks to an express load listener. Loaded ads are converted before
 * delivery, and a failure becomes the finishing call with its error.
 */
package com.oh.ad.core.expressad

import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.TimedAd
import com.oh.ad.core.loadcontroller.AdLoader

class LoadListenerAdapter(

    val adapter : ExpressAdLoader.LoadListener,

    val loader : ExpressAdLoader


) : AdLoader.Listener {



    override fun onLoadSucceeded(ohAdLoader: AdLoader, ohAds: List<TimedAd>)
    {
        adapter.onAdReceived(loader, ExpressAdConverter.createAds(ohAds))

    }


    override fun onLoadFailed(ohAdLoader: AdLoader, error: AdError?)
    {
        adapter.onAdFinished(loader, error)
    }
}
