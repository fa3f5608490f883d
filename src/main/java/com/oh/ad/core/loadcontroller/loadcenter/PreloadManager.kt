/*
 * Starts background loads that top up each placement's pool in AdListRegistry to its configured
 * inventory. Each ad kind has an entry point that takes explicit placements, or with null, all
 * active placements of that kind; all of them lead into preloadPlacements. Screen-on and
 * session-start events trigger all four kinds. A per-placement flag in PreloadState stops a second
 * load from starting while one is marked running.
 */
package com.oh.ad.core.loadcontroller.loadcenter

import com.oh.ad.core.AdGate
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.config.AdConfig
import com.oh.ad.core.expressad.ExpressAdConverter
import com.oh.ad.core.interstitialad.InterstitialAdConfig
import com.oh.ad.core.loadcontroller.config.BaseConfig
import com.oh.ad.core.loadcontroller.config.PlacementConfig
import com.oh.ad.core.loadcontroller.trigger.ScreenManager
import com.oh.ad.core.loadcontroller.trigger.SessionManager
import com.oh.ad.core.nativead.NativeAdLoadController
import com.oh.ad.core.rewardad.RewardAdConverter

internal object PreloadManager {

    /**
     * Kotlin runs this init when the object is first used, so the screen and session triggers are
     * registered only after PreloadManager has been touched.
     */
    init {
        ScreenManager.addListener(object : ScreenManager.ScreenListener {
            override fun onScreenOn() {
                preloadNativeAds(null)
                preloadExpressAds(null)
                preloadInterstitialAds(null)
                preloadRewardAds(null)
            }

            override fun onScreenOff() {}
        })
        SessionManager.addListener(object : SessionManager.SessionListener {
            override fun onSessionStart() {
                preloadNativeAds(null)
                preloadExpressAds(null)
                preloadInterstitialAds(null)
                preloadRewardAds(null)
            }

            override fun onSessionEnd() {}
        })
    }

    fun preloadExpressAds(placements: List<String>?) {
        preloadPlacements(placements ?: ExpressAdConverter.getActivePlacements())
    }

    fun preloadInterstitialAds(placements: List<String>?) {
        preloadPlacements(placements ?: InterstitialAdConfig.getActivePlacements())
    }

    fun preloadNativeAds(placements: List<String>?) {
        preloadPlacements(placements ?: NativeAdLoadController.getActivePlacements())
    }

    fun preloadPlacements(placements: List<String>) {
        for (placement in placements) {
            // Configs are built on first use from the placement_info map and cached in
            // PlacementConfig.instances. A disabled config, including one built from a null map,
            // skips the placement.
            val cached = PlacementConfig.instances?.get(placement)
            val config: BaseConfig? = if (cached != null) {
                if (cached.enabled) cached else null
            } else {
                val created = PlacementConfig(
                    AdConfig.getMap(null, "data", "placement_config", placement, "placement_info")
                )
                PlacementConfig.instances?.put(placement, created)
                if (created.enabled) created else null
            }

            if (config == null) continue

            // Strategy check
            val shouldPreload = when (config.preloadStrategy) {
                0, 1 -> false  // none or initiative: not preloaded by these triggers
                2 -> SessionManager.isSessionStarted  // session
                3 -> ScreenManager.isScreenOn  // app
                else -> true
            }
            if (!shouldPreload) continue

            val pool = AdListRegistry.adsByPlacement[placement]
            val currentStorage = pool?.size ?: 0
            // Only the shortfall is requested: inventory 3 with 1 pooled ad asks for 2, and a pool
            // at or above inventory is skipped.
            if (currentStorage >= config.preloadInventory) continue

            val context = OhAdsManager.context
            val count = config.preloadInventory - currentStorage
            // These are the same gates as in AdLoader.takeCachedAds.
            if (!OhAdsManager.debugEnabled || !AdLoader.isAdTypeSupported(placement)) continue
            if (!placement.equals("nature", ignoreCase = true) && AdGate.isAdBlocked) continue

            // Already loading
            if (PreloadState.instance[placement] == true) continue

            val loader = PlacementLoader(placement)
            loader.listener = PreloadListener(placement)
            loader.start(context, null, count)
            // The flag is set after start, and PreloadListener.onError resets it to false.
            PreloadState.instance[placement] = true
        }
    }

    fun preloadRewardAds(placements: List<String>?) {
        preloadPlacements(placements ?: RewardAdConverter.getActivePlacements())
    }
}
