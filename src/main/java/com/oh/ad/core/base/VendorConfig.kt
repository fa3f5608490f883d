/*
 * Holds one vendor slot's settings for a placement. parserConfig overrides the defaults from a
 * config map entry. Instances are cached in vendorConfigs, which is replaced by an empty map on
 * every config change, so no instance built from an older config stays there. key joins ad id,
 * vendor and placement into the slot's identity.
 */
package com.oh.ad.core.base

import com.oh.ad.core.config.AdConfig
import com.oh.ad.core.utils.NestedMapUtils

class VendorConfig
internal constructor(val vendorName: String, val adId: String) {

    internal var ratio: Float = 0.0f
    internal var priority: Int = 0
    internal var intervalSec: Int = 0
    internal var retryCount: Int = 0
    internal var enabled: Boolean = true
    internal var preloadable: Boolean = true
    internal var autoRefresh: Boolean = false
    var cacheable: Boolean = true
    internal var timeoutMillis: Int = 3000
    // Lifetime of a loaded ad in seconds; TimedAd treats 0 or less as 1800.
    internal var aliveSecond: Int = 1800
    internal var closable: Boolean = true
    var visible: Boolean = true
    internal var adType: String = "express"
    internal var maxWidth: Int = 1080
    internal var maxHeight: Int = 1920
    internal var placement: String = ""
    internal var width: Int = 1080
    internal var height: Int = 568
    internal var widthDp: Float = 330.0f
    internal var heightDp: Float = 220.0f
    var animated: Boolean = true
    internal var extra: String = ""
    // Daily and hourly request caps; 0 or below means no cap.
    internal var countDaily: Int = 0
    internal var countHourly: Int = 0
    internal var locationType: String = ""

    fun description(): String = "$key, timeout = $timeoutMillis"

    // For example, ad id 1a2b, vendor MaxBanner and placement home give ID_1a2b_MaxBanner_home.
    val key: String
        get() = "ID_" + this.adId + '_' + this.vendorName + '_' + this.placement

    companion object {
        internal val EMPTY: VendorConfig? = null

        internal var vendorConfigs = HashMap<String, VendorConfig>()

        /**
         * Runs on first use of the companion, so the config listener is registered only from then
         * on.
         */
        init {
            AdConfig.addListener(object : AdConfig.ConfigChangedListener{
                override fun onConfigChanged() {
                    // Assigns a new map instead of clearing the old one, so a reader still holding
                    // the old map keeps its contents.
                    vendorConfigs = HashMap()
                }
            })
        }

    }
}

/**
 * Builds a vendor slot of [placement] from its aditems_info entry, e.g. {"vendor": "MaxBanner",
 * "ad_id": "1a2b", "style": "native", "timeout_millis": 5000}; null without vendor or ad id.
 */
fun Map<String, Any?>.parserConfig(placement: String): VendorConfig? {
    // A missing key becomes an empty string, so one emptiness check rejects both missing vendor
    // and missing ad id.
    val vendorName = NestedMapUtils.getStringByPath(this, "", "vendor") ?: ""
    val adId = NestedMapUtils.getStringByPath(this, "", "ad_id") ?: ""
    if (vendorName.isEmpty() || adId.isEmpty()) {
        return null
    }
    return VendorConfig(vendorName, adId).also {
        it.placement = placement
        // Each lookup passes the field's current default as its fallback; for example, the timeout
        // starts from 3000.
        it.enabled = NestedMapUtils.getBooleanByPath(this, it.enabled, "enable")
        it.ratio = NestedMapUtils.getFloatByPath(this, it.ratio, "ratio")
        it.priority = NestedMapUtils.getIntByPath(this, it.priority, "priority")
        it.intervalSec = NestedMapUtils.getIntByPath(this, it.intervalSec, "interval_second")
        it.countDaily = NestedMapUtils.getIntByPath(this, it.countDaily, "count_daily")
        it.countHourly = NestedMapUtils.getIntByPath(this, it.countHourly, "count_hourly")
        it.timeoutMillis = NestedMapUtils.getIntByPath(this, it.timeoutMillis, "timeout_millis")
        it.aliveSecond = NestedMapUtils.getIntByPath(this, it.aliveSecond, "alive_second")
        it.adType = NestedMapUtils.getStringByPath(this, it.adType, "style") ?: it.adType
        // When the string lookup yields null, locationType falls back to empty and adType to
        // express.
        it.locationType = NestedMapUtils.getStringByPath(this, it.locationType, "location_type") ?: ""
        it.width = NestedMapUtils.getIntByPath(this, it.width, "width")
        it.height = NestedMapUtils.getIntByPath(this, it.height, "height")
    }
}
