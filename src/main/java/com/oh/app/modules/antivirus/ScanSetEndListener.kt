/*
 * When its animation ends, this listener cancels the activity's blink animation and fades
 * constraintTwo to transparent over 180 ms. The finish step is attached with withEndAction, so
 * ScanFinishRunnable runs only after that fade completes.
 */
package com.oh.app.modules.antivirus

import android.animation.Animator

class ScanSetEndListener(private val activity: AntivirusScanActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        val blinkAnim = activity.blinkAnim
        blinkAnim.cancel()
        activity.binding.constraintTwo.animate().alpha(0.0f).setDuration(180L).withEndAction(
            ScanFinishRunnable(activity)
        ).start()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
