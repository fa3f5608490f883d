package com.oh.ad.maxadapter.maxbanner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.oh.ad.arkengineadapter.ArkEngineAdapter
import com.oh.ad.arkengineadapter.request.RequestProto
import com.oh.ad.core.base.VendorConfig
import com.oh.ad.core.base.ViewAd

/**
 * Wraps one loaded native ad; releasing it destroys the loader that produced it.
 */
class NativeAdBanner(
    val loader: MaxNativeAdLoader, val adView: MaxNativeAdView,
    val ad: MaxAd, vendorConfig: VendorConfig
) : ViewAd(vendorConfig) {
    private var requested = false

    override fun onRelease() {
        loader.destroy()
    }

    override fun createView(context: Context, adContainer: ViewGroup): View {
        // Exposure and ad-info reporting fire only on the first createView; later calls just
        // return the same view.
        if (!requested) {
            requested = true
            handleExpose()

            val adInfo = RequestProto.AdInfo.newBuilder()
                .setVendorPlat(ad.networkName)
                .setMediationPlat("Max")
                .setPlacementId(ad.networkPlacement)
                .setUnitId(vendorConfig.adId)
                .setEcpm(ad.revenue * 1000.0f)
                .setLocationType(vendorConfig.locationType)
                .setLocationCode(vendorConfig.placement)
                .setSourceType("FEED_DRAW")
                .build()
            ArkEngineAdapter.report(context, adInfo)
        }

        return adView
    }
}
