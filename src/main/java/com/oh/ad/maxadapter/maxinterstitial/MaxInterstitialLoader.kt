/*
 * Requests one AppLovin MAX interstitial per show call and, once it loads, passes ownership to a
 * MaxInterstitialVendor delivered through performLoadFinished. show fails the load early when MAX
 * is not initialised or the context is not an Activity. Otherwise the new ad is kept in
 * interstitialAd until it loads or cancel destroys it. Load failures are reported both through
 * performLoadFailed and to Analytics.
 */
package com.oh.ad.maxadapter.maxinterstitial

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.analytics.Analytics
import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.AdLoader
import com.oh.ad.core.base.VendorConfig
import com.oh.ad.core.utils.AppDebugCache
import com.oh.ad.core.utils.MainThreadUtils
import com.oh.ad.maxadapter.InitState

class MaxInterstitialLoader(vendorConfig: VendorConfig) : AdLoader(vendorConfig) {

    /**
     * Holds the ad from show until it loads or is cancelled. onAdLoaded moves the ad into a
     * MaxInterstitialVendor and clears this field, so a later cancel does not destroy the ad the
     * vendor now owns.
     */
    private var interstitialAd: MaxInterstitialAd? = null

    override fun cancel() {
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun show(count: Int, context: Context, container: ViewGroup?) {
        // 检查初始化状态
        if (!InitState.initialized) {
            // Debuggable builds fail loudly, release builds report a load failure
            val appDebugMode = AppDebugCache.debuggable ?: run {
                // Same lookup as the banner path: the result is cached in AppDebugCache, and any
                // exception counts as not debuggable.
                val pm: PackageManager = OhAdsManager.context.packageManager
                val debuggable = try {
                    val applicationInfo: ApplicationInfo =
                        pm.getApplicationInfo(OhAdsManager.context.packageName, 0)
                    (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                } catch (e: Throwable) {
                    false
                }
                AppDebugCache.debuggable = debuggable
                debuggable
            }

            if (appDebugMode) {
                throw RuntimeException("Max adapter init fail")
            } else {
                performLoadFailed(
                    7, AdError(110001, "Max adapter init fail", null)
                )
            }
            return
        }

        // The interstitial is built with the context as an Activity, so any other context fails
        // here with error 14002 before a request is made.
        if (context !is Activity) {
            performLoadFailed(7, AdError(14002, "not activity", null))
            return
        }

        interstitialAd = MaxInterstitialAd(vendorConfig.adId, context).also { ad ->
            interstitialAd = ad
            ad.setListener(object : MaxAdListener {
                // The parameter ad shadows the outer ad, and the instance actually used is read
                // from interstitialAd. If cancel has already cleared that field, an empty list is
                // passed to performLoadFinished.
                override fun onAdLoaded(ad: MaxAd) {
                    MainThreadUtils.runOnMainThread {
                        val list = mutableListOf<MaxInterstitialVendor>()
                        val loadAd = interstitialAd
                        interstitialAd = null
                        loadAd?.let { intersAd ->
                            val applicationContext = context.applicationContext
                            // The vendor receives the application context rather than the
                            // Activity, and its constructor installs its own listener, replacing
                            // this one.
                            list.add(MaxInterstitialVendor(applicationContext, vendorConfig, intersAd))
                        }
                        performLoadFinished(list)
                    }
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    MainThreadUtils.runOnMainThread {
                        performLoadFailed(
                            7,
                            AdError(
                                12008,
                                "onAdFailed(), msg = ${error.message}",
                                null
                            )
                        )
                    }


                    // Reported on the callback's thread, outside the main-thread block.
                    Analytics.reportError(
                        vendorConfig, error.message
                    )
                }

                // After a load, the listener installed by MaxInterstitialVendor replaces this one,
                // so these callbacks stay empty.
                override fun onAdDisplayed(ad: MaxAd) {

                }

                override fun onAdClicked(ad: MaxAd) {

                }

                override fun onAdHidden(ad: MaxAd) {

                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                }

            })

            ad.loadAd()
        }
    }
}
