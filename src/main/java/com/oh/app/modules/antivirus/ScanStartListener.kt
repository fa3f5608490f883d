/*
 * When its animation ends, this listener builds the activity's slide-out animator for
 * virusScanLinear with a distance of -72.6 dp converted by AppUtils, and starts it.
 */
package com.oh.app.modules.antivirus

import android.animation.Animator
import com.google.common.base.AppUtils

class ScanStartListener(private val activity: AntivirusScanActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        val distance = AppUtils.floatDpToPx(-72.6f)
        val virusScanLinear = activity.binding.virusScanLinear
        // A new animator is built and started on each end event; this listener keeps no reference
        // to it.
        val animation = activity.createSlideOutAnimator(0L, distance, virusScanLinear)
        animation.start()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
