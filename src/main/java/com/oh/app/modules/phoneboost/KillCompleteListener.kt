/*
 * When the remaining-progress animation ends, marks the kill as finished, stops the ripple and
 * ends the cleaning view, passing DelayedFinishAction to follow.
 */
package com.oh.app.modules.phoneboost

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class KillCompleteListener(private val activity: PhoneBoostActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        activity.killFinished = true
        activity.binding.rippleView.endAnimation()
        activity.binding.cleaningView.endAnimation(DelayedFinishAction(activity))
    }
}
