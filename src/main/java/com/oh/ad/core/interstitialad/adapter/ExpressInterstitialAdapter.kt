/*
 * Wraps a view-based ad so it can be shown as a full-screen interstitial. show() stores this
 * instance in the static adaptee slot and routes the view ad's error, click and close events into
 * the FullScreenAd callbacks. It then launches OhInterstitialAdActivity, whose onCreate reads
 * adaptee to get the view. onRelease frees the wrapped ad and clears the slot only if it still
 * points here, so a newer adapter's slot survives. show takes effect once per instance.
 */
package com.oh.ad.core.interstitialad.adapter

import android.app.Activity
import android.content.Intent
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.FullScreenAd
import com.oh.ad.core.base.ViewAd

internal class ExpressInterstitialAdapter(val expressAd: ViewAd) : FullScreenAd(expressAd.vendorConfig) {

    companion object {
        /**
         * Static handoff to OhInterstitialAdActivity. It holds one adapter at a time, and each
         * later show() overwrites it.
         */
        var adaptee: ExpressInterstitialAdapter? = null
            private set
    }

    override fun onRelease() {
        expressAd.release()
        if (adaptee === this) {
            adaptee = null
        }
    }

    var started = false

    override fun show(activity: Activity?) {
        // A repeat call returns early, so the activity is never launched twice and the listener is
        // not replaced.
        if (started) {
            return
        }
        started = true

        // This must be set before startActivity, because the activity's onCreate reads it.
        adaptee = this

        expressAd.listener = object : ViewAd.ViewAdListener {
            override fun onError(expressAd: ViewAd, error: AdError) {
                // The error is forwarded only while closed is false, and closed is then set, so
                // onError reaches the outer listener at most once.
                if (!closed) {
                    closed = true
                    super@ExpressInterstitialAdapter.listener?.onError(error)
                }
            }

            // Exposure is not forwarded here, because the activity calls handleShow itself once
            // the view is attached.
            override fun onExposed(expressAd: ViewAd) {
            }

            override fun onClicked(expressAd: ViewAd) {
                handleClick()
            }

            override fun onClosed(expressAd: ViewAd) {
                handleClose()
            }
        }

        if (activity != null) {
            val intent = Intent(activity, OhInterstitialAdActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
            // A zero transition suppresses the open animation when an Activity is available.
            activity.overridePendingTransition(0, 0)
        } else {
            // OhAdsManager.context is not an Activity, so NEW_TASK is required and NO_ANIMATION
            // replaces overridePendingTransition.
            val intent = Intent(OhAdsManager.context, OhInterstitialAdActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            OhAdsManager.context.startActivity(intent)
        }
    }
}
