/*
 * Animator listener for the scan screen: at animation end it increments
 * AntivirusStatus.finishedItemCount and refreshes the activity's scan count.
 */
package com.oh.app.modules.antivirus

import android.animation.Animator

class ClipboardEndListener(
    private val finishImmediately: Boolean,
    private val activity: AntivirusScanActivity
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // With finishImmediately set to true, the end of the animation changes nothing.
        if (!finishImmediately) {
            AntivirusStatus.finishedItemCount++
            activity.updateScanCount()
        }
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
