/*
 * Extends the battery module's ring with two animator update callbacks that copy the animated
 * value into the view's rotation and alpha. It cancels the stored rotation animator when the view
 * leaves the window.
 */
package com.oh.app.modules.phonecooler.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet

/**
 * The cooler's ring: it turns while cooling and fades out at the end.
 */
class CleaningView(context: Context, attrs: AttributeSet?) :
    com.oh.app.modules.battery.view.CleaningView(context, attrs) {

    var rotationAnimator: ValueAnimator? = null

    fun onRotationUpdate(animator: ValueAnimator) {
        rotation = animator.animatedValue as Float
    }

    fun onAlphaUpdate(animator: ValueAnimator) {
        // The value runs up while alpha runs down, so a value of 0.25 leaves the ring at alpha
        // 0.75.
        alpha = 1f - animator.animatedValue as Float
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rotationAnimator?.cancel()
    }
}
