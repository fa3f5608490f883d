/*
 * Animator listener that refreshes the scan screen's count when its animation ends. Unlike the
 * other end listeners, it never increments AntivirusStatus.finishedItemCount.
 */
package com.oh.app.modules.antivirus

import android.animation.Animator

class RealTimeEndListener(private val activity: AntivirusScanActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        activity.updateScanCount()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
