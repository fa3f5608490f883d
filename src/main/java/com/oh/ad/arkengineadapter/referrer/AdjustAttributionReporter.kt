/*
 * Reduces an Adjust attribution to a one-time organic or non-organic answer, and also stores it
 * and reports it. handleAttribution takes attributions pushed by the SDK and moves them to the
 * main thread. queryAttribution reads the attribution the SDK already holds, on the caller's
 * thread. Both feed reportAttribution, which writes the attribution as JSON to the shared store
 * and calls the callback. The attributionReported flag makes every call after a successful one
 * return at once.
 */
package com.oh.ad.arkengineadapter.referrer

import com.oh.ad.core.utils.debugLog
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.googlecode.protobuf.format.JsonFormat
import com.oh.ad.core.analytics.Analytics
import com.oh.ad.core.utils.MainThreadUtils
import com.oh.bb.mmkv.KvStore

internal object AdjustAttributionReporter {

    /**
     * Set only after the JSON is built and stored. If that step throws, the flag stays false, so a
     * later call can try again.
     */
    private var attributionReported: Boolean = false

    /**
     * Null attributions are dropped without a callback.
     */
    fun handleAttribution(onAttributeCallback: (Boolean) -> Unit, attribution: AdjustAttribution?) {
        if (attribution != null) {
            MainThreadUtils.runOnMainThread {
                reportAttribution(attribution, true, onAttributeCallback)
            }
        }
    }

    /**
     * Anything the SDK throws here is only logged.
     */
    fun queryAttribution(onAttributeCallback: (Boolean) -> Unit) {
        try {
            val attribution = Adjust.getAttribution()
            if (attribution != null) {
                reportAttribution(attribution, false, onAttributeCallback)
            }
        } catch (throwable: Throwable) {
            "init Adjust, e = $throwable".debugLog()
        }
    }

    private fun reportAttribution(
        attribution: AdjustAttribution,
        viaCallback: Boolean,
        onAttributeCallback: (Boolean) -> Unit
    ) {
        // Checked before any work, so after a success the event below is not sent again either.
        if (attributionReported) return
        try {
            val adjustInfo = ReferrerProto.TrackerInfo
                .newBuilder()
                .setTrackerToken(attribution.trackerToken)
                .setTrackerName(attribution.trackerName)
                .setNetwork(attribution.network)
                .setCampaign(attribution.campaign)
                .setAdgroup(attribution.adgroup)
                .setCreative(attribution.creative)
                .setClickLabel(attribution.clickLabel)
                .setAdid(attribution.adid)
                .setCostType(attribution.costType)
                .setCostAmount(attribution.costAmount.toString())
                .setCostCurrency(attribution.costCurrency)
                .build()
            // Stored under ADJUST_ATTRIBUTE in the multi-process store, next to the data the other
            // reporters write.
            val adjustInfoString = JsonFormat().printToString(adjustInfo)
            KvStore.openMultiProcess("ohads_arkengine_data")
                .putString("ADJUST_ATTRIBUTE", adjustInfoString)
            val network = adjustInfo.network
            // The flag is set before the callback runs, so an exception thrown by the callback
            // still leaves this attribution marked as reported.
            attributionReported = true
            // A blank network counts as organic. Otherwise the check is a case-insensitive
            // substring match: "Organic" or "Google Organic Search" give true, and "Facebook
            // Installs" gives false.
            val isOrganic = if (network.isEmpty()) {
                true
            } else {
                network.lowercase().contains("organic")
            }
            onAttributeCallback(isOrganic)
        } catch (throwable: Throwable) {
            "init Adjust, e = $throwable".debugLog()
        }
        // This runs outside the try, so the event is sent even when storing failed. The event name
        // records which entry point supplied the attribution.
        Analytics.reporter?.report(
            if (viaCallback) "wr_adjust_attribution_callback" else "wr_adjust_attribution_query",
            *arrayOf(
                "network", attribution.network,
                "trackName", attribution.trackerName,
                "trackToken", attribution.trackerToken,
                "adgroup", attribution.adgroup,
                "campaign", attribution.campaign
            )
        )
    }
}
