/*
 * Draws a vertical three-color gradient as the view's background and holds the safe and danger
 * color sets for it. updateGradientColors, driven by an animator, blends each of the three colors
 * from safe to danger by the animator's fraction and reapplies the drawable, so fraction 0 shows
 * the safe gradient and 1 the danger one.
 */
package com.oh.app.main.home.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.google.common.base.AppUtils
import com.oh.app.R

class JunkGradientView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    val safeStartColor = AppUtils.getColor(R.color.main_safe_color_start)
    val safeCenterColor = AppUtils.getColor(R.color.main_safe_color_center)
    val safeEndColor = AppUtils.getColor(R.color.main_safe_color_end)
    private val dangerStartColor = AppUtils.getColor(R.color.main_danger_color_start)
    private val dangerCenterColor = AppUtils.getColor(R.color.main_danger_color_center)
    private val dangerEndColor = AppUtils.getColor(R.color.main_danger_color_end)

    val safeColors = intArrayOf(safeStartColor, safeCenterColor, safeEndColor)
    val dangerColors = intArrayOf(dangerStartColor, dangerCenterColor, dangerEndColor)

    val drawable = GradientDrawable()
    private val evaluator = ArgbEvaluator()

    init {
        drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        drawable.colors = safeColors
        // The center sits at 80 percent of the height, so the center color lies near the bottom.
        drawable.setGradientCenter(0.5f, 0.8f)
        background = drawable
    }

    companion object {
        /**
         * Writes the blended colors into curColors in place, so callers pass a scratch array;
         * passing safeColors or dangerColors would overwrite those sets. At fraction 0.5 each
         * color lies halfway between its safe and danger values on every ARGB channel.
         */
        fun updateGradientColors(curColors: IntArray, view: JunkGradientView, animator: ValueAnimator) {
            curColors[0] = view.evaluator.evaluate(
                    animator.animatedFraction,
                    view.safeStartColor,
                    view.dangerStartColor) as Int
            curColors[1] = view.evaluator.evaluate(
                    animator.animatedFraction,
                    view.safeCenterColor,
                    view.dangerCenterColor) as Int
            curColors[2] = view.evaluator.evaluate(
                    animator.animatedFraction,
                    view.safeEndColor,
                    view.dangerEndColor) as Int
            // Assigning the colors and the background again applies the blend and keeps the center
            // at 0.5, 0.8.
            view.drawable.colors = curColors
            view.drawable.setGradientCenter(0.5f, 0.8f)
            view.background = view.drawable
        }
    }
}
