/*
 * Repeats a ripple: each start calls RippleView.startRipple, and each end restarts
 * rippleView.animator after a 1000 ms delay until the view's stopped flag is set.
 */
package com.oh.app.modules.wifimanager.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class RippleAnimatorListener(private val rippleView: RippleView) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        RippleView.startRipple(rippleView)
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!rippleView.stopped) {
            rippleView.animator!!.startDelay = 1000
            rippleView.animator!!.start()
        }
    }
}
