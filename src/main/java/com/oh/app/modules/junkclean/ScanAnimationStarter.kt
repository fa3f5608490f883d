/*
 * Plays the scan screen's finish effect 300 ms after it is called. The scan view's percent
 * animates from 0 to 2000 over 300 ms, the background and status bar switch to their colors, and
 * afterScanFinished is queued on the root view.
 */
package com.oh.app.modules.junkclean

import android.animation.ValueAnimator
import androidx.core.content.ContextCompat
import com.oh.app.R
import com.oh.device.statusbar.StatusBarTintHelper

fun JunkCleanScanActivity.startScanAnimation() {
    binding.scanView.postDelayed({
        binding.scanView.isAnimating = true
        ValueAnimator.ofFloat(0F, 2000F).apply {
            duration = 300L
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.scanView.percent = value
            }
            start()
        }
        binding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.home_fragment_bg))
        val of = StatusBarTintHelper.of(this)
        of.makeTransparent()
        of.tintStatusBar(ContextCompat.getColor(this, R.color.junk_clean_warning_color))
        // Posted rather than awaited, so afterScanFinished runs after the current message while
        // the animator is still running.
        binding.root.post {
            afterScanFinished()
        }
    }, 300L)
}
