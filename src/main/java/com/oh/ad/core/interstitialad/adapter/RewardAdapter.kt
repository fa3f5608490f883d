/*
 * Passes an ad that presents itself through the FullScreenAd interface, delegating show and
 * release to the wrapped ActivityAd.
 */
package com.oh.ad.core.interstitialad.adapter

import android.app.Activity
import com.oh.ad.core.base.ActivityAd
import com.oh.ad.core.base.FullScreenAd

internal class RewardAdapter(val rewardAd: ActivityAd) : FullScreenAd(rewardAd.vendorConfig) {

    override fun show(activity: Activity?) {
        rewardAd.show(activity)
    }

    override fun onRelease() {
        rewardAd.release()
    }
}
