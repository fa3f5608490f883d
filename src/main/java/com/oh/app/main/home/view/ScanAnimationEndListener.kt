/*
 * Runs the hand-off when the tilt animation ends: it starts the endless spin, flags the mesh and
 * shrinks the GL surface and its background circle to 90% over 150 ms. When the circle's vertical
 * shrink completes, ResultAnimationListener fills in the result texts from AntivirusStatus and
 * fades and lifts the scan button into view.
 */
package com.oh.app.main.home.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.oh.app.R
import com.oh.app.modules.antivirus.AntivirusStatus

class ScanAnimationEndListener(
    private val rotationAnimator: ValueAnimator,
    private val scanView: ScanViewNew
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // The spin starts only now, so it never overlaps the tilt, whose update listener writes
        // the same rotation fields.
        rotationAnimator.start()
        scanView.renderer.sphere.scanFinished = true
        ViewCompat.animate(scanView.binding.glSurfaceView).scaleX(0.9f).setDuration(150).start()
        ViewCompat.animate(scanView.binding.glSurfaceView).scaleY(0.9f).setDuration(150).start()
        ViewCompat.animate(scanView.binding.ivBgCircle).scaleX(0.9f).setDuration(150).start()
        // Only this animator carries the listener, so the result step runs once, after the
        // circle's vertical shrink.
        ViewCompat.animate(scanView.binding.ivBgCircle).scaleY(0.9f).setDuration(150)
            .setListener(ResultAnimationListener(scanView))
    }

    class ResultAnimationListener(private val scanView: ScanViewNew) : ViewPropertyAnimatorListenerAdapter() {
        override fun onAnimationEnd(view: View) {
            super.onAnimationEnd(view)
            // Both branches show the risk row and set the same button label; they differ only in
            // the status texts and the button's text color.
            if (AntivirusStatus.isDeviceSafe()) {
                scanView.binding.llRiskCount.visibility = View.VISIBLE
                scanView.binding.tvRiskCount.text =
                    scanView.context.getString(R.string.antivirus_home_item_safe)
                scanView.binding.tvDesc.text =
                    scanView.context.getString(R.string.antivirus_home_item_safe_desc)
                scanView.binding.btnScan.text =
                    scanView.context.getString(R.string.antivirus_home_item_action)
                scanView.binding.btnScan.visibility = View.VISIBLE
                scanView.binding.btnScan.setTextColor(ContextCompat.getColor(scanView.context, R.color.primary_color))
            } else {
                scanView.binding.llRiskCount.visibility = View.VISIBLE
                scanView.binding.tvRiskCount.text =
                    scanView.context.getString(R.string.antivirus_home_item_danger)
                scanView.binding.tvDesc.text =
                    scanView.context.getString(R.string.antivirus_home_item_danger_desc)
                scanView.binding.btnScan.text =
                    scanView.context.getString(R.string.antivirus_home_item_action)
                scanView.binding.btnScan.visibility = View.VISIBLE
                scanView.binding.btnScan.setTextColor(ContextCompat.getColor(scanView.context, R.color.main_has_garbage_color_dark))
            }
            ViewCompat.animate(scanView.binding.btnScan).alpha(1f).setDuration(200).start()
            // translationYBy is relative, so each run of this listener moves the button a further
            // 15 pixels up.
            ViewCompat.animate(scanView.binding.btnScan).translationYBy(-15f).setDuration(200).start()
        }
    }
}
