/*
 * Runs vendor adapter initialization again, with a fixed adapter list, whenever the ad config
 * changes.
 */
package com.oh.ad.core

import com.oh.ad.core.config.AdConfig

class AdapterInitTask(
  private val adapters: Array<String>
) : AdConfig.ConfigChangedListener {
  override fun onConfigChanged() {
    OhAdsManager.initAdapters(adapters)
  }
}
