/*
 * Forwards a shown ad's error, click, exposure and close events to the owning view's listener,
 * passing the view itself. It holds the ad that was on screen before this one, and a null previous
 * ad marks the first exposure.
 */
package com.oh.ad.core.expressad

import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.ViewAd

class ExpressAdEventListener(

    val oldExpr: ViewAd?,

    val expressAdView: ExpressAdView

) : ViewAd.ViewAdListener {


    override fun onError(expressAd: ViewAd, error: AdError) {
        expressAdView.expressAdViewListener?.onAdFailed(expressAdView, error)
    }

    override fun onClicked(expressAd: ViewAd) {
        expressAdView.expressAdViewListener?.onAdClicked(expressAdView, expressAd)
    }

    override fun onExposed(expressAd: ViewAd) {
        //没有旧广告时，为首次展示
        if (oldExpr == null) {
            // Fires before onAdShown, so on the first exposure a listener gets first-shown and
            // then shown.
            expressAdView.expressAdViewListener?.onFirstAdShown(expressAdView, expressAd)
        }
        expressAdView.expressAdViewListener?.onAdShown(expressAdView, expressAd)
    }

    override fun onClosed(expressAd: ViewAd) {
        expressAdView.apply {
            // Once closed, the flag stops checkToShowAd from loading again.
            adClicked = true
            expressAdViewListener?.onAdClosed(this, expressAd)
        }
    }

}
