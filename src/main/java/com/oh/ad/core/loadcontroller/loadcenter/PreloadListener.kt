/*
 * Receives the results of a preload started by PreloadManager. It appends each ad to the
 * placement's pool in AdListRegistry, creating the pool if it is absent. It also hooks each
 * unreleased ad's onExpired to RemoveAdAction, so expiry removes that ad.
 */
package com.oh.ad.core.loadcontroller.loadcenter

import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.TimedAd
import kotlin.jvm.internal.Ref

internal class PreloadListener(private val placement: String) : PlacementLoader.LoadListener {

    override fun onSuccess(ads: List<TimedAd>) {
        val placement = placement
        for (ad in ads) {
            // The holder captures the pool list this ad was added to, and RemoveAdAction later
            // removes the ad from that same list.
            val ref = Ref.ObjectRef<ArrayList<TimedAd>?>()
            ref.element = AdListRegistry.adsByPlacement[placement]
            if (ref.element == null) {
                val list = ArrayList<TimedAd>()
                ref.element = list
                AdListRegistry.adsByPlacement[placement] = list
            }
            ref.element!!.add(ad)

            val action = RemoveAdAction(ref, placement)
            if (!ad.released) {
                ad.onExpired = action
            }
        }
    }

    override fun onError(error: AdError?) {
        // Clearing the in-progress flag lets a later preloadPlacements call start a new load for
        // this placement.
        PreloadState.instance[placement] = false
    }
}
