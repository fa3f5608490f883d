package com.oh.ad.core.base

import com.oh.ad.core.config.AdConfig

/**
 * Per-vendor placement settings; the defaults apply where config sets nothing.
 */
class VendorConfig
private constructor(val vendorName: String, val adId: String) {

    internal var ratio: Float = 0.0f
    internal var priority: Int = 0
    internal var intervalSec: Int = 0
    internal var retryCount: Int = 0
    internal var enabled: Boolean = true
    internal var preloadable: Boolean = true
    internal var autoRefresh: Boolean = false
    var cacheable: Boolean = true
    // Load timeout in milliseconds.
    internal var timeoutMillis: Int = 3000
    // Lifetime of a loaded ad in seconds; values of zero or below become 1800 in TimedAd.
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

    // Identifies a vendor slot, e.g. "ID_123_admob_home".
    val key: String
        get() = "ID_" + this.adId + '_' + this.vendorName + '_' + this.placement

    companion object {
        /**
         * Always null.
         */
        internal val EMPTY: VendorConfig? = null

        private var vendorConfigs = HashMap<String, VendorConfig>()

        /**
         * Any config change drops the cached configs so they are rebuilt from the new values.
         */
        init {
            AdConfig.addListener(object : AdConfig.ConfigChangedListener{
                override fun onConfigChanged() {
                    vendorConfigs = HashMap()
                }
            })
        }

    }
}
