/*
 * Forwards the start and end of the final fill animation to the ScanView's listener, when one is
 * set, as onStart and onScanFinished.
 */
package com.oh.app.modules.wifimanager.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ScanStateListener(private val scanView: ScanView) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        scanView.listener?.onStart()
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        scanView.listener?.onScanFinished()
    }
}
