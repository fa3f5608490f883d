/*
 * Shows a native ad full-screen through OhInterstitialAdActivity, using the same static adaptee
 * handoff as the express adapter. Clicks are wired at construction, and show() runs once, then
 * publishes this instance and launches the activity. The activity binds the ad into a template and
 * later calls handleShow, handleClose and release. onRelease clears the slot only if it still
 * refers to this adapter.
 */
package com.oh.ad.core.interstitialad.adapter

import android.app.Activity
import android.content.Intent
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.base.FullScreenAd
import com.oh.ad.core.base.NativeAd

internal class NativeInterstitialAdapter(val nativeAd: NativeAd) : FullScreenAd(nativeAd.vendorConfig) {

    companion object {
        var adaptee: NativeInterstitialAdapter? = null
            private set
    }

    var started = false

    override fun onRelease() {
        nativeAd.release()
        if (adaptee === this) {
            adaptee = null
        }
    }

    init {
        // The listener is registered in init, so a click reaches handleClick whenever it happens,
        // not only after show().
        nativeAd.addOnNativeAdClickListener { handleClick() }
    }

    override fun show(activity: Activity?) {
        if (started) {
            return
        }
        started = true

        // This must be set before the launch, because the activity reads it in onCreate.
        adaptee = this

        if (activity != null) {
            // From an Activity context, no flags are set, unlike in the express adapter.
            val intent = Intent(activity, OhInterstitialAdActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        } else {
            val intent = Intent(OhAdsManager.context, OhInterstitialAdActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            OhAdsManager.context.startActivity(intent)
        }
    }
}
