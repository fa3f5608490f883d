/*
 * Turns loaded ads into view ads for the express format: view ads pass through unchanged, native
 * ads are wrapped in an ExpressAdAdapter, and any other ad is released and dropped.
 */
package com.oh.ad.core.expressad

import com.oh.ad.core.base.AdFormat
import com.oh.ad.core.base.NativeAd
import com.oh.ad.core.base.TimedAd
import com.oh.ad.core.base.ViewAd
import com.oh.ad.core.expressad.adapter.ExpressAdAdapter
import com.oh.ad.core.loadcontroller.PlacementLoadManager

object ExpressAdConverter : PlacementLoadManager<ViewAd, ExpressAdLoader>(AdFormat.EXPRESS) {

    override fun createAds(ohAds: List<TimedAd>): List<ViewAd> = mutableListOf<ViewAd>().apply {
        ohAds.forEach {
            when (it) {
                is ViewAd -> add(it)
                is NativeAd -> add(ExpressAdAdapter(it))
                else -> it.release()
            }
        }
    }

}
