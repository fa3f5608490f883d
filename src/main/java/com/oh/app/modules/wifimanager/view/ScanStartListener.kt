/*
 * Starting the leading sweep also starts the trailing sweep, which ScanView delays by 300 ms so
 * that a wedge opens between them.
 */
package com.oh.app.modules.wifimanager.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ScanStartListener(private val scanView: ScanView) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        scanView.lastAngleAnimator.start()
    }
}
