/*
 * Caches one PlacementConfig per placement name, which PreloadManager fills lazily. A listener
 * registered when the companion first loads swaps in an empty map on every ad config change.
 */
package com.oh.ad.core.loadcontroller.config

import com.oh.ad.core.config.AdConfig

class PlacementConfig constructor(data: Map<String, Any?>?) : BaseConfig(data) {

    companion object {
        var instances: HashMap<String, PlacementConfig>? = HashMap()

        init {
            AdConfig.addListener(object : AdConfig.ConfigChangedListener {
                override fun onConfigChanged() {
                    instances = HashMap()
                }
            })
        }
    }
}
