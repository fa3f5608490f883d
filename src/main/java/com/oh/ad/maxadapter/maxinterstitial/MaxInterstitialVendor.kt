package com.oh.ad.maxadapter.maxinterstitial

import android.app.Activity
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.oh.ad.arkengineadapter.ArkEngineAdapter
import com.oh.ad.arkengineadapter.request.RequestProto.AdInfo
import com.oh.ad.core.analytics.Analytics
import com.oh.ad.core.base.FullScreenAd
import com.oh.ad.core.base.VendorConfig
import com.oh.ad.core.utils.MainThreadUtils
import com.oh.ad.maxadapter.R

/**
 * Wraps a MaxInterstitialAd that has already loaded. It sends show, click and hide events to the
 * FullScreenAd callbacks and reports revenue. It takes over the listener the loader had set.
 */
class MaxInterstitialVendor(
    private val appContext: Context, vendorConfig: VendorConfig, private val interstitialAd: MaxInterstitialAd
) : FullScreenAd(vendorConfig) {

    /**
     * Forwards the revenue MAX reports to Adjust. The revenue is treated as USD and tagged with
     * the network, ad unit and placement.
     */
    private fun trackAdRevenue(maxAd: MaxAd) {
        val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
        adjustAdRevenue.setRevenue(maxAd.revenue, "USD")
        adjustAdRevenue.setAdRevenueNetwork(maxAd.networkName)
        adjustAdRevenue.setAdRevenueUnit(maxAd.adUnitId)
        adjustAdRevenue.setAdRevenuePlacement(maxAd.placement)
        Adjust.trackAdRevenue(adjustAdRevenue)
    }

    init {
        interstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                MainThreadUtils.runOnMainThread {
                    handleShow()
                }

                // Called on the callback thread, outside the main-thread post. The ecpm is the
                // revenue of a thousand such impressions, the same as in the banner adapter.
                ArkEngineAdapter.report(
                    appContext, AdInfo.newBuilder()
                        .setVendorPlat(maxAd.networkName)
                        .setMediationPlat("Max")
                        .setPlacementId(maxAd.networkPlacement)
                        .setUnitId(vendorConfig.adId)
                        .setEcpm(maxAd.revenue * 1000f)
                        .setLocationType(vendorConfig.locationType)
                        .setLocationCode(vendorConfig.placement)
                        .setSourceType("INTERSTITIAL")
                        .build()
                )
            }

            override fun onAdHidden(adUnitId: MaxAd) {
                MainThreadUtils.runOnMainThread {
                   handleClose()
                }
            }

            override fun onAdClicked(adUnitId: MaxAd) {
                MainThreadUtils.runOnMainThread {
                    handleClick()
                }
            }

            // Load and display failures are only sent to analytics here. They do not reach any
            // FullScreenAd callback.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Analytics.reportError(
                    vendorConfig, error.message
                )
            }

            override fun onAdDisplayFailed(ad: MaxAd, maxError: MaxError) {
                Analytics.reportError(
                    vendorConfig, maxError.message
                )
            }
        })

        interstitialAd.setRevenueListener {
            trackAdRevenue(it)
        }
    }

    /**
     * Destroys the underlying MAX ad, so it cannot be shown after release.
     */
    override fun onRelease() {
        interstitialAd.destroy()
    }

    /**
     * The fade transition is applied after showAd, and only when an activity is given. Any error
     * it throws is ignored, so the ad still shows.
     */
    override fun show(activity: Activity?) {
        interstitialAd.showAd()
        activity?.let {
            try {
                activity.overridePendingTransition(R.anim.ohad_fade_in, R.anim.ohad_fade_out)
            } catch (e: Throwable) {
            }
        }
    }
}
