/*
 * Holds an activity with nullable interstitial and full-screen ad slots, plus a shared nullable
 * instance in the companion.
 */
package com.oh.app.modules.donepage

import android.app.Activity
import com.oh.ad.core.base.FullScreenAd
import com.oh.ad.core.interstitialad.InterstitialAdLoader

class DonePageAdHelper(val activity: Activity) {

    companion object {
        var instance: DonePageAdHelper? = null
    }

    var interstitialAd: InterstitialAdLoader? = null
    var adLoader: FullScreenAd? = null
}
