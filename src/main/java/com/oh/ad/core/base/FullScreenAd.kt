/*
 * Base for full-screen ads; it passes shown, clicked and closed events to a listener. Once the ad
 * is closed, every later event is ignored. Click and show are reported to AppUtils, except for the
 * native interstitial, express interstitial and reward adapters, whose reports are not made here.
 */
package com.oh.ad.core.base

import android.app.Activity
import com.oh.ad.core.interstitialad.adapter.ExpressInterstitialAdapter
import com.oh.ad.core.interstitialad.adapter.NativeInterstitialAdapter
import com.oh.ad.core.interstitialad.adapter.RewardAdapter

abstract class FullScreenAd internal constructor(vendorConfig: VendorConfig) : TimedAd(vendorConfig) {

    interface FullScreenAdListener {
        fun onShown()
        fun onError(error: AdError)
        fun onAdClicked()
        fun onAdClosed()
    }

    var listener: FullScreenAdListener? = null
        internal set

    abstract fun show(activity: Activity?)

    internal var shown: Boolean = false
    internal var closed: Boolean = false

    fun handleClose() {
        if (closed) {
            return
        }
        closed = true
        listener?.onAdClosed()
    }

    fun handleClick() {
        if (closed) {
            return
        }
        listener?.onAdClicked()
        if (this !is NativeInterstitialAdapter && this !is ExpressInterstitialAdapter
                && this !is RewardAdapter
        ) {
            com.google.common.base.AppUtils.reportAdClick(this)
        }
    }

    fun handleShow() {
        if (closed) {
            return
        }
        // shown makes onShown fire once, so repeated show callbacks from a vendor are reported
        // only once.
        if (!shown) {
            shown = true
            listener?.onShown()
            if (this !is NativeInterstitialAdapter && this !is ExpressInterstitialAdapter
                    && this !is RewardAdapter
            ) {
                com.google.common.base.AppUtils.reportAdShow(this)
            }
        }
    }
}
