/*
 * One-shot load of ads for a placement. load() applies gates in order: global activeAd, the
 * placement being active in any of the four ad-type managers, and the block flag for non-"nature"
 * placements. It then either serves one cached ad or enqueues an AdLoadRequest with the load
 * center. The request relays results to the listener until the loader is finished. onError is the
 * terminal step: it marks the loader finished, drops the listener and dequeues the request.
 */
package com.oh.ad.core.loadcontroller

import android.content.Context
import android.view.ViewGroup
import com.oh.ad.core.AdGate
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.TimedAd
import com.oh.ad.core.expressad.ExpressAdConverter
import com.oh.ad.core.interstitialad.InterstitialAdConfig
import com.oh.ad.core.loadcontroller.loadcenter.AdLoader as CenterAdLoader
import com.oh.ad.core.nativead.NativeAdLoadController
import com.oh.ad.core.rewardad.RewardAdConverter

abstract class AdLoader(val placement: String) {

    interface Listener {
        fun onLoadSucceeded(adLoader: AdLoader, mixedAds: List<TimedAd>)
        fun onLoadFailed(adLoader: AdLoader, adError: AdError?)
    }

    var listener: Listener? = null
    var started = false
    var finished = false
    /**
     * The request created by load(), which onError dequeues.
     */
    var currentRequest: CenterAdLoader? = null

    fun load(limit: Int, context: Context, container: ViewGroup?, ohAdLoadListener: Listener) {
        val placement = placement

        // load() runs once per instance, and later calls are ignored even with a different
        // listener.
        if (started) {
            return
        }
        started = true
        this.listener = ohAdLoadListener

        val request = AdLoadRequest(limit, context, container, this@AdLoader, placement)
        // This is assigned before the gates, so a gate's onError dequeues this same request.
        currentRequest = request

        if (!OhAdsManager.activeAd) {
            request.onError(AdError(100001, "not active AD", null))
            return
        }

        val isActive = NativeAdLoadController.isPlacementActive(placement)
            || InterstitialAdConfig.isPlacementActive(placement)
            || ExpressAdConverter.isPlacementActive(placement)
            || RewardAdConverter.isPlacementActive(placement)
        if (!isActive) {
            request.onError(AdError(100001, "not active placement:$placement", null))
            return
        }

        // The check ignores case, so a placement such as "NatureFeed" is not blocked by AdGate.
        if (!placement.contains("nature", true) && AdGate.isAdBlocked) {
            request.onError(AdError(100001, "nature channel", null))
            return
        }

        // At most one cached ad is taken. On a hit, the listener gets onLoadSucceeded with that
        // ad, then onLoadFailed(null), which marks the loader finished.
        val cachedAds = CenterAdLoader.takeCachedAds(placement, 1)
        if (cachedAds.isNotEmpty()) {
            request.onAdsLoaded(cachedAds)
            request.onError(null)
        } else {
            request.enqueue()
        }
    }

    private class AdLoadRequest(
        limit: Int,
        context: Context,
        container: ViewGroup?,
        private val owner: AdLoader,
        placement: String
    ) : CenterAdLoader(placement, limit, context, container) {

        override fun onAdsLoaded(ads: List<TimedAd>) {
            // Several batches may be delivered, but none after finished is set.
            if (!owner.finished) {
                owner.listener?.onLoadSucceeded(owner, ads)
            }
        }

        /**
         * A null adError is also used as the normal end-of-load signal.
         */
        override fun onError(adError: AdError?) {
            if (!owner.finished) {
                owner.listener?.onLoadFailed(owner, adError)
            }
            owner.finished = true
            owner.listener = null
            owner.currentRequest?.dequeue()
        }
    }
}
