/*
 * Decides whether ads may be shown, from a channel check result and host-app state.
 * onChannelChecked records the debuggable flag and, for a non-organic result, its source.
 * isAdBlocked then reads those values together with appState, which other code fills in.
 */
package com.oh.ad.core

import android.content.pm.ApplicationInfo
import com.oh.ad.core.analytics.AnalyticsSink
import com.oh.ad.core.utils.AppDebugCache

object AdGate {

    class AppState {
        var sink: AnalyticsSink? = null
        var attribution: String? = null
        var adBlockFlag: Boolean? = null
    }

    internal var appState: AppState? = null

    private var debuggable: Boolean? = null
    private var lastCheckResult: String? = null
    /**
     * Takes the result of an install-referrer or attribution check: a non-organic result lets ads
     * through in release builds; an organic one leaves them blocked.
     */
    internal fun onChannelChecked(organic: Boolean, source: String) {
        debuggable = AppDebugCache.getDebuggable()
        if (!organic) {
            lastCheckResult = source
        }
    }

    /**
     * Order matters here. An attribution of AttributeTrue unblocks ads before anything else is
     * checked. An adBlockFlag is used only when the app is debuggable.
     */
    internal val isAdBlocked: Boolean
        get() {
            if (appState?.attribution == "AttributeTrue") {
                return false
            }
            if (appState?.adBlockFlag != null) {
                // Whether the host app is debuggable, cached after the first lookup
                val isDebuggable = AppDebugCache.debuggable ?: run {
                    val packageManager = OhAdsManager.context.packageManager
                    val result = try {
                        val applicationInfo = packageManager.getApplicationInfo(OhAdsManager.context.packageName, 0)
                        (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    } catch (e: Throwable) {
                        false
                    }
                    AppDebugCache.debuggable = result
                    result
                }
                if (isDebuggable) {
                    return appState?.adBlockFlag ?: false
                }
            }
            // Ads are unblocked only when the last channel check saw a non-debuggable app and
            // stored a non-empty source. Before any check, debuggable is null, so ads stay
            // blocked.
            return !(debuggable != null && debuggable != true && !lastCheckResult.isNullOrEmpty())
        }
}
