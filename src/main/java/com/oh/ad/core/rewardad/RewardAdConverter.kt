/*
 * Keeps the ActivityAd instances from a list of timed ads for the reward format and returns them
 * in input order, releasing each ad that is not an ActivityAd.
 */
package com.oh.ad.core.rewardad

import com.oh.ad.core.base.ActivityAd
import com.oh.ad.core.base.AdFormat
import com.oh.ad.core.base.TimedAd
import com.oh.ad.core.loadcontroller.PlacementLoadManager
import com.oh.ad.core.utils.logI

internal object RewardAdConverter : PlacementLoadManager<ActivityAd, Any>(AdFormat.REWARD) {
    override fun createAds(ohAds: List<TimedAd>): MutableList<ActivityAd> {
        "convertOhAds(), ohAds = $ohAds".logI()
        return mutableListOf<ActivityAd>().apply {
            ohAds.forEach {
                if (it is ActivityAd) {
                    add(it)
                } else it.release()
            }
        }
    }
}
