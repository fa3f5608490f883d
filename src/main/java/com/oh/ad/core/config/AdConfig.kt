/*
 * Gives read access to the ad config that AdConfigLoader currently holds, and keeps the listeners
 * that AdConfigLoader calls after it switches to a downloaded config.
 */
package com.oh.ad.core.config

import com.oh.ad.core.utils.safeGetIntByPath
import com.oh.ad.core.utils.safeGetMapByPath

object AdConfig {

    /**
     * A set, so adding the same listener twice registers it only once.
     */
    val listeners = hashSetOf<ConfigChangedListener>()

    fun addListener(listener: ConfigChangedListener) {
        listeners.add(listener)
    }

    fun getInt(defaultValue: Int, vararg paths: String): Int {
        return AdConfigLoader.adConfig.safeGetIntByPath(defaultValue, *paths)
    }

    fun getMap(defaultValue: Map<String, Any?>?, vararg paths: String): Map<String, Any?>? {
        return AdConfigLoader.adConfig.safeGetMapByPath(defaultValue, *paths)
    }

    interface ConfigChangedListener {
        fun onConfigChanged()
    }
}
