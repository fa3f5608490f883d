/*
 * Handles ScanView's scan lifecycle for the wifi manager screen. On start it shows the first
 * section. 300 ms after the scan finishes it runs an arc animation, recolours the background and
 * status bar, and then queues the actual wifi scan on the root view.
 */
package com.oh.app.modules.wifimanager

import android.animation.ValueAnimator
import android.view.View
import androidx.core.content.ContextCompat
import com.oh.app.R
import com.oh.app.modules.wifimanager.view.ScanView
import com.oh.device.statusbar.StatusBarTintHelper

class WifiScanCallback(private val activity: WifiManagerActivity) : ScanView.ScanListener {

    override fun onStart() {
        activity.binding.sectionOne.visibility = View.VISIBLE
    }

    override fun onScanFinished() {
        activity.binding.scanView.postDelayed({
            startScanAnimation(
                activity
            )
        }, 300L
        )
    }

    companion object {
        private fun startScanAnimation(activity: WifiManagerActivity) {
            val scanView = activity.binding.scanView
            val animator =
                ValueAnimator.ofFloat(0f, 2000f).apply {
                    duration = 300L
                    addUpdateListener { ScanView.updateArcBounds(scanView, it) }
                }
            animator.start()
            activity.binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.home_fragment_bg
                )
            )
            val statusBarTintHelper =
                StatusBarTintHelper.of(activity)
            statusBarTintHelper.makeTransparent()
            statusBarTintHelper.tintStatusBar(ContextCompat.getColor(activity, R.color.primary_color))
            // Posting makes startWifiScan run as a later message on the view's thread, after this
            // method has returned.
            activity.binding.root.post(Runnable {
                activity.startWifiScan()
            })
        }
    }
}
