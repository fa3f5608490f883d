/*
 * Runs when ScanView's lastAngleAnimator ends. While the view is collapsed it resets the trailing
 * edge and restarts the sweep loop. Once the view is expanded it switches to the primary colour
 * and sweeps a full circle, and ScanStateListener reports that sweep.
 */
package com.oh.app.modules.wifimanager.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.core.content.ContextCompat
import com.oh.app.R

class ScanEndListener(private val scanView: ScanView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (scanView.expanded) {
            scanView.frontPaint.color = ContextCompat.getColor(
                scanView.context,
                R.color.primary_color
            )
            scanView.startAngle = -90f
            val backgroundEndAnimator = ValueAnimator.ofFloat(-90f, 270f)
            // 3.toLong() binds first, so this is 1200 / 3 = 400 ms.
            backgroundEndAnimator.duration = 120 * 10 / 3.toLong()
            backgroundEndAnimator.addUpdateListener {
                ScanView.updateEndAngleReverse(scanView, it)
            }
            backgroundEndAnimator.addListener(ScanStateListener(scanView))
            backgroundEndAnimator.start()
        } else {
            scanView.endAngle = -90f
            scanView.firstAngleAnimator.start()
        }
    }
}
