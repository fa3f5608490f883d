package com.oh.ad.maxadapter.maxbanner

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.oh.ad.arkengineadapter.ArkEngineAdapter
import com.oh.ad.arkengineadapter.request.RequestProto.AdInfo
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.analytics.Analytics
import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.AdLoader
import com.oh.ad.core.base.VendorConfig
import com.oh.ad.core.utils.AppDebugCache
import com.oh.ad.core.utils.MainThreadUtils
import com.oh.ad.maxadapter.InitState

/**
 * Loads one AppLovin MAX banner per call and, when a container is given, attaches the view to it.
 * The count argument is not used; at most one AdViewBanner is produced.
 */
class MaxBannerAdapter(vendorConfig: VendorConfig) : AdLoader(vendorConfig) {

    private var loaded = false
    private val ads = mutableListOf<AdViewBanner>()
    private var adView: MaxAdView? = null

    override fun show(count: Int, context: Context, container: ViewGroup?) {
        // 检查初始化状态
        if (!InitState.initialized) {
            // Debuggable builds fail loudly, release builds report a load failure
            val appDebugMode = AppDebugCache.debuggable ?: run {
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

        // The listener methods below can be called off the main thread. Each one posts its work
        // through MainThreadUtils, so the ads list is only read or changed on the main thread.
        adView = MaxAdView(vendorConfig.adId, context).also { ad ->
            ad.setListener(object : MaxAdViewAdListener {
                override fun onAdExpanded(maxAd: MaxAd) {
                    MainThreadUtils.runOnMainThread {
                    }
                }

                override fun onAdClicked(maxAd: MaxAd) {
                    MainThreadUtils.runOnMainThread {
                        ads.forEach {
                            it.handleClick()
                        }
                    }
                }

                override fun onAdDisplayed(maxAd: MaxAd?) {
                    MainThreadUtils.runOnMainThread {
                        ads.forEach { ad ->
                            ad.handleExpose()
                        }
                    }

                    // The reported ecpm is the revenue of a thousand impressions. For example, a
                    // revenue of 0.002 is reported as 2.
                    maxAd?.let { ad ->
                        ArkEngineAdapter.report(
                            context, AdInfo.newBuilder()
                                .setVendorPlat(ad.networkName)
                                .setMediationPlat("Max")
                                .setPlacementId(ad.networkPlacement)
                                .setUnitId(vendorConfig.adId)
                                .setEcpm(ad.revenue * 1000f)
                                .setLocationType(vendorConfig.locationType)
                                .setLocationCode(vendorConfig.placement)
                                .setSourceType("FEED_DRAW")
                                .build()
                        )
                    }
                }

                override fun onAdHidden(maxAd: MaxAd) {
                    MainThreadUtils.runOnMainThread {
                        ads.forEach { ad ->
                            ad.handleClose()
                        }
                    }
                }

                override fun onAdCollapsed(maxAd: MaxAd) {
                    MainThreadUtils.runOnMainThread {
                    }
                }

                override fun onAdLoaded(maxAd: MaxAd) {
                    MainThreadUtils.runOnMainThread {
                        // MAX can fire onAdLoaded again for the same view, for example on refresh.
                        // The loaded flag makes sure the banner is attached and
                        // performLoadFinished is reported only the first time.
                        if (!loaded) {
                            val viewBanners = mutableListOf<AdViewBanner>().also { list ->
                                list.add(AdViewBanner(ad, vendorConfig))
                            }
                            ads.clear()
                            ads.addAll(viewBanners)
                            if (viewBanners.isNotEmpty()) {
                                loaded = true
                                // vendorConfig sizes are in dp and are turned into pixels here.
                                // For example, a height of 50 at density 3.0 gives 150 px.
                                val density = context.resources.displayMetrics.density
                                val containerHeight = (vendorConfig.height * density).toInt()
                                val containerWidth = (vendorConfig.width * density).toInt()
                                // These params are replaced by the params passed to addView when
                                // there is a container. They only stay in effect when the
                                // container is null.
                                ad.layoutParams = FrameLayout.LayoutParams(
                                    containerWidth, containerHeight
                                )
                                // A ConstraintLayout parent gets constraints that pin the view to
                                // its left, right and top edges. Any other parent gets plain size
                                // params. A null container leaves the view unattached, but the
                                // load is still reported as finished.
                                container.let { contain ->
                                    if (contain is ConstraintLayout) {
                                        contain.addView(
                                            ad,
                                            ConstraintLayout.LayoutParams(
                                                containerWidth,
                                                containerHeight
                                            )
                                                .apply {
                                                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                                                    rightToRight =
                                                        ConstraintLayout.LayoutParams.PARENT_ID
                                                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                                    topToBottom =
                                                        ConstraintLayout.LayoutParams.PARENT_ID
                                                }
                                        )
                                    } else {
                                        contain?.addView(
                                            ad,
                                            ViewGroup.LayoutParams(containerWidth, containerHeight)
                                        )
                                    }
                                }

                                performLoadFinished(viewBanners)
                            }
                        }
                    }
                }

                // Every display failure is mapped to the same generic code, 15001. The MaxError
                // details are not passed on.
                override fun onAdDisplayFailed(
                    maxAd: MaxAd, maxError: MaxError
                ) {
                    MainThreadUtils.runOnMainThread {
                        ads.forEach { ad ->
                            ad.handleError(
                                AdError(15001, "other", null)
                            )
                        }
                    }
                }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    MainThreadUtils.runOnMainThread {
                        if (!loaded) {
                            ad.destroy()
                        }
                        performLoadFailed(
                            7,
                            AdError(
                                12008, "onAdLoadedFail(), error = $error", null
                            )
                        )
                    }

                    // Runs at once, on whatever thread the callback came from, not inside the
                    // main-thread block. A null error is reported as an empty string.
                    Analytics.reportError(vendorConfig, (error ?: "").toString())
                }

            })
            ad.loadAd()
        }
    }

    /** A timed-out or aborted load destroys its view, so it cannot load and attach later. */
    override fun cancel() {
        if (!loaded) {
            adView?.destroy()
        }
    }
}
