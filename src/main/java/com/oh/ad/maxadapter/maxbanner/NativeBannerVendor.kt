/*
 * Loads Max native ads for banner slots and turns each result into a NativeAdBanner. show builds a
 * fresh loader with listeners for loads, clicks and revenue, binds a native view from the
 * oh_max_native_view layout, and starts a load. NativeAdListener moves each callback onto the main
 * thread. There it replaces the vendor's banners list, reports success or failure through the
 * AdLoader hooks, and forwards clicks to the banners held. Revenue events are sent to Adjust.
 */
package com.oh.ad.maxadapter.maxbanner

import android.content.Context
import android.view.ViewGroup
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.oh.ad.core.analytics.Analytics
import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.AdLoader
import com.oh.ad.core.base.VendorConfig
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.utils.AppDebugCache
import com.oh.ad.core.utils.MainThreadUtils
import com.oh.ad.maxadapter.InitState
import com.oh.ad.maxadapter.R

class NativeBannerVendor(vendorConfig: VendorConfig) : AdLoader(vendorConfig) {
    private val banners = ArrayList<NativeAdBanner>()

    override fun show(count: Int, context: Context, parent: ViewGroup?) {
        // Without completed SDK startup, debug builds throw, and release builds report load
        // failure 110001.
        if (!InitState.initialized) {
            if (AppDebugCache.getDebuggable(OhAdsManager.context)) {
                throw RuntimeException("Max adapter init fail")
            }

            performLoadFailed(
                7,
                AdError(110001, "Max adapter init fail", null)
            )
            return
        }

        // build a native ad loader, specifying the ad unit id
        val nativeAdLoader = MaxNativeAdLoader(vendorConfig.adId, context)

        // set a listener to be notified of successful ad loads & clicks
        nativeAdLoader.setNativeAdListener(NativeAdListener(nativeAdLoader, this))

        // set a listener to be notified of revenue events
        nativeAdLoader.setRevenueListener(MaxAdRevenueListener {
            trackAdRevenue(it)
        })

        // build a native ad view
        val maxNativeAdView = MaxNativeAdView(
            MaxNativeAdViewBinder.Builder(R.layout.oh_max_native_view)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build(), context
        )

        // Each call starts a new load on a new loader, and the loader handed to the listener ends
        // up inside the resulting banner, which destroys it on release.
        nativeAdLoader.loadAd(maxNativeAdView)
    }

    /**
     * Does nothing, so a load that has started is not stopped.
     */
    override fun cancel() {
    }

    companion object {
        /**
         * Sends the ad's revenue to Adjust in USD under the AppLovin Max source, together with its
         * network, unit id and placement.
         */
        private fun trackAdRevenue(maxAd: MaxAd) {
            val adRevenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_APPLOVIN_MAX)
            adRevenue.setRevenue(maxAd.revenue, "USD")
            adRevenue.setAdRevenueNetwork(maxAd.networkName)
            adRevenue.setAdRevenueUnit(maxAd.adUnitId)
            adRevenue.setAdRevenuePlacement(maxAd.placement)
            Adjust.trackAdRevenue(adRevenue)
        }
    }

    /**
     * Holds the loader so banners built from its results can destroy it, and the vendor so results
     * reach its banner list and hooks.
     */
    class NativeAdListener(
        private val loader: MaxNativeAdLoader,
        private val vendor: NativeBannerVendor
    ) : MaxNativeAdListener() {
        override fun onNativeAdLoaded(
            maxNativeAdView: MaxNativeAdView?,
            maxAd: MaxAd
        ) {
            // Work runs on the main thread, and banners is read and written only inside these
            // posted blocks.
            MainThreadUtils.runOnMainThread {
                if (null != maxNativeAdView) {
                    val newBanners = buildList {
                        add(NativeAdBanner(loader, maxNativeAdView, maxAd, vendor.vendorConfig))
                    }

                    // Clearing first means only the latest loaded ad receives forwarded clicks.
                    vendor.banners.clear()
                    vendor.banners.addAll(newBanners)

                    if (newBanners.isEmpty()) {
                        vendor.performLoadFailed(
                            7, AdError(
                                13001, "Max native", null)
                        )
                        return@runOnMainThread
                    }

                    vendor.performLoadFinished(newBanners)
                }
            }
        }

        override fun onNativeAdClicked(ad: MaxAd) {
            MainThreadUtils.runOnMainThread {
                // A click is forwarded to each banner currently held: at most one after a load,
                // and none before any load.
                vendor.banners.forEach {
                    it.handleClick()
                }
            }
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            MainThreadUtils.runOnMainThread {
                // Failures are reported on the main thread with code 12008 and the MaxError text.
                vendor.performLoadFailed(
                    7, AdError(
                        12008, "onAdLoadedFail(), error = $error", null)
                )
            }

            // The Analytics error report runs right away on the callback's thread, not inside the
            // posted block.
            Analytics.reportError(vendor.vendorConfig, error.toString())
        }
    }
}
