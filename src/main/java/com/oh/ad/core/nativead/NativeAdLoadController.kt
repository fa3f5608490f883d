/*
 * Native-format load controller that keeps only the NativeAd results from a loaded batch.
 */
package com.oh.ad.core.nativead

import com.oh.ad.core.base.AdFormat
import com.oh.ad.core.base.NativeAd
import com.oh.ad.core.base.TimedAd
import com.oh.ad.core.loadcontroller.PlacementLoadManager

internal object NativeAdLoadController : PlacementLoadManager<NativeAd, Any?>(AdFormat.NATIVE) {

	override fun createAds(ohAds: List<TimedAd>): List<NativeAd> {
		return ArrayList<NativeAd>().apply {
			// Any ad that is not a NativeAd is released here instead of being returned.
			ohAds.forEach { ad -> if (ad is NativeAd) add(ad) else ad.release() }
		}
	}

}
