/*
 * Passes analytics events to a reporter that can be swapped in, and drops them while none is set.
 * reportError tags a third-party error with the slot's placement, ad id and vendor, plus the
 * config and SDK codes.
 */
package com.oh.ad.core.analytics

import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.base.VendorConfig

object Analytics {
  var reporter: AnalyticsSink? = null

  fun report(event: String, vararg keyAndValue: String) {
    reporter?.report(event, *keyAndValue)
  }

  fun reportError(vendorConfig: VendorConfig, errorMsg: String) {
    report(
      "inner_ad_3rd_error",
      "placement", vendorConfig.placement,
      "ad_id", vendorConfig.adId,
      "vendor", vendorConfig.vendorName,
      "error_msg", errorMsg,
      "cfg_code", OhAdsManager.cfgCode,
      "sdk_code", OhAdsManager.sdkCode
    )
  }

}
