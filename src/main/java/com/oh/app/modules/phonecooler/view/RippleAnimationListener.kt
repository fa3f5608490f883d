package com.oh.app.modules.phonecooler.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Repeats the ripple's pulse for as long as the ripple is shown.
 */
class RippleAnimationListener(private val rippleView: RippleView) : AnimatorListenerAdapter() {

    /**
     * Cancel is always followed by end, so this flag is what keeps a cancelled pulse from
     * restarting.
     */
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled && rippleView.isShown) {
            // Posted so the restart runs after this end callback returns rather than inside it.
            rippleView.post { rippleView.scaleAnimator?.start() }
        }
    }
}
