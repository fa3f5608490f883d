/*
 * Star widget that inflates rate_star_layout into itself and exposes its binding and a _clickable
 * flag, which RateDialog and the listeners toggle.
 */
package com.oh.app.modules.recommend

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.oh.app.R
import com.oh.app.databinding.DualAnimationBinding

class RatingStarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val binding: DualAnimationBinding

    /**
     * Starts false, so taps do nothing until the reveal finishes.
     */
    var _clickable: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.rate_star_layout, this, false)
        addView(view)
        binding = DualAnimationBinding.bind(view)
    }

    companion object {
        // Cross-fades from the intro animation to the star icon
        fun updateAlpha(ratingStarView: RatingStarView, valueAnimator: ValueAnimator) {
            // With animatedValue 0.25, animationTwo alpha becomes 0.75 and icon alpha 0.25, so the
            // two always sum to 1. A Float value is required, as ofFloat provides.
            ratingStarView.binding.animationTwo.alpha = 1f - (valueAnimator.animatedValue as Float)
            ratingStarView.binding.iconView.alpha = valueAnimator.animatedValue as Float
        }
    }
}
