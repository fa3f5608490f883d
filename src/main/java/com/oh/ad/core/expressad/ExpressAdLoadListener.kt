/*
 * Handles the results of one load for an express view. The first received ad is reported and
 * shown. If the load ends with nothing shown, one cached ad from the extra placement is tried
 * before failure is reported. The adLoaded flag carries the outcome from onAdReceived to
 * onAdFinished.
 */
package com.oh.ad.core.expressad

import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.ViewAd
import com.oh.ad.core.loadcontroller.loadcenter.AdLoader

class ExpressAdLoadListener(
    val expressAdView : ExpressAdView
) : ExpressAdLoader.LoadListener {

    //是否已经拿到用于展示的广告
    private var adLoaded = false

    override fun onAdReceived(adLoader: ExpressAdLoader, ads: List<ViewAd>) {
        "loadToDisplayAd(), onAdReceived(), ads = $ads"
        if (ads.isNotEmpty()) {
            adLoaded = true
            expressAdView.expressAdViewListener?.onAdLoaded(expressAdView, ads[0])
            ExpressAdView.showExpressAd(expressAdView, ads[0])
        }
    }

    /**
     * 加载结束，如果还没有广告，尝试使用extraPlacement的缓存广告，仍没有则回调失败
     * @param error 加载失败原因
     */
    override fun onAdFinished(adLoader: ExpressAdLoader, error: AdError?) {
        "loadToDisplayAd(), onAdFinished(), error = $error"
        expressAdView.apply {
            // Clearing the loader lets the next checkToShowAd start a new load.
            expressAdLoader = null
            if (!adLoaded) {
                extraPlacement?.let {
                    if (it.isNotEmpty()) {
                        val ads = ExpressAdConverter.createAds(AdLoader.takeCachedAds(it, 1))
                        if (ads.isNotEmpty()) {
                            adLoaded = true
                            ExpressAdView.showExpressAd(this, ads[0])
                        }
                    }
                }
            }
            // A null error with no ad ends without any callback.
            if (!adLoaded && error != null) {
                expressAdViewListener?.onAdFailed(this, error)
            }

        }
    }






}
