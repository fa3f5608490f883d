/*
 * When the cross-fade ends, hides the intro animation while keeping its layout space and marks the
 * star tappable for RateDialog's click handler.
 */
package com.oh.app.modules.recommend

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class StarRevealListener(private val view: RatingStarView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        view.binding.animationTwo.visibility = View.INVISIBLE
        view._clickable = true
    }
}
