package com.oh.ad.core.analytics

/**
 * Where the ad layer's analytics events go; keys and values alternate, e.g. "placement", "home".
 */
interface AnalyticsSink {
    /**
     * Keys and values come in pairs, so keyAndValue has an even count.
     */
    fun report(event: String, vararg keyAndValue: String)
}
