/*
 * Keeps a per-placement config map and a shared default built from a null map, so the default is
 * disabled with strategy 0. Any ad config change swaps in an empty map, discarding cached entries.
 */
package com.oh.ad.core.loadcontroller.config

import com.oh.ad.core.config.AdConfig

class DefaultPlacementConfig constructor(map: Map<String, Any?>?) : BaseConfig(map) {

    companion object {
        var instances: HashMap<String, DefaultPlacementConfig> = HashMap()
        val defaultInstance: DefaultPlacementConfig = DefaultPlacementConfig(null)

        init {
            AdConfig.addListener(object : AdConfig.ConfigChangedListener {
                override fun onConfigChanged() {
                    instances = HashMap()
                }
            })
        }
    }
}
