/*
 * Process-wide map of AdGroups keyed by string. A fresh empty map is assigned whenever AdConfig
 * reports a config change.
 */
package com.oh.ad.core.loadcontroller

import com.oh.ad.core.config.AdConfig

object AdCache {
    init {
        AdConfig.addListener(object : AdConfig.ConfigChangedListener {
            override fun onConfigChanged() {
                // The map is reassigned rather than cleared, so a reference taken earlier keeps
                // its old entries.
                cache = HashMap()
            }
        })
    }

    var cache = HashMap<String, AdGroups>()
}
