package com.google.common.base

import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.analytics.Analytics
import com.oh.ad.core.base.AdLoader
import com.oh.ad.core.base.TimedAd

/**
 * The app's own R8-merged helper (not Guava): small shared functions called under short names.
 */
object k {

    // ads: ad-layer reports and helpers

    /** A list of the given items. */
    @JvmStatic
    fun <T> n(vararg items: T): List<T> = listOf(*items)

    /**
     * Reports the end of one vendor request: [result] is 1 ok, 2 aborted, 3 timeout, 4 capped,
     * 6 no adapter, 7 vendor failure.
     */
    @JvmStatic
    fun z1(loader: AdLoader, groupIndex: Int, slot: Int, result: Int, elapsedMillis: Long) {
        val config = loader.vendorConfig
        Analytics.report(
            "inner_ad_request_complete",
            "placement", config.placement,
            "ad_id", config.adId,
            "vendor", config.vendorName,
            "group", groupIndex.toString(),
            "slot", slot.toString(),
            "result", result.toString(),
            "duration", elapsedMillis.toString(),
            "cfg_code", OhAdsManager.cfgCode,
            "sdk_code", OhAdsManager.sdkCode
        )
    }

    /** Reports a click on a loaded ad. */
    @JvmStatic
    fun x1(ad: TimedAd) {
        reportAdEvent("inner_ad_click", ad)
    }

    /** Reports that a loaded ad was shown. */
    @JvmStatic
    fun A1(ad: TimedAd) {
        reportAdEvent("inner_ad_show", ad)
    }

    private fun reportAdEvent(event: String, ad: TimedAd) {
        val config = ad.vendorConfig
        Analytics.report(
            event,
            "placement", config.placement,
            "ad_id", config.adId,
            "vendor", config.vendorName,
            "cfg_code", OhAdsManager.cfgCode,
            "sdk_code", OhAdsManager.sdkCode
        )
    }
}
