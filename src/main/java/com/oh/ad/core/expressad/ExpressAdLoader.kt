/*
 * A loader for one placement whose listener gets converted view ads and then a final call with an
 * optional error.
 */
package com.oh.ad.core.expressad

import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.ViewAd
import com.oh.ad.core.loadcontroller.AdLoader

class ExpressAdLoader(placement: String) : AdLoader(placement) {

    interface LoadListener {

        fun onAdReceived(adLoader: ExpressAdLoader, ins: List<ViewAd>)

        fun onAdFinished(adLoader: ExpressAdLoader, error: AdError?)

    }



}
