/*
 * Animator listener that hides a star's icon view when its animation ends; RateDialog attaches it
 * to each star's intro animation.
 */
package com.oh.app.modules.recommend

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HandHideListener(private val view: RatingStarView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        view.binding.iconView.visibility = View.GONE
    }
}
