/*
 * Maps animation progress through a cubic Bezier curve that starts at (0,0) and ends at (1,1),
 * with the two constructor points as its inner control points. getInterpolation searches the
 * curve's x by stepping t in 1/4096 increments, then returns y at that t. cachedIndex carries the
 * step found last time between calls, so one instance keeps state across a whole animation.
 */
package com.oh.app.utils

import android.graphics.PointF
import android.view.animation.Interpolator

class BezierInterpolator(x1: Float, y1: Float, x2: Float, y2: Float) : Interpolator {

    val controlPoint1 = PointF()
    val controlPoint2 = PointF()

    init {
        controlPoint1.x = x1
        controlPoint1.y = y1
        controlPoint2.x = x2
        controlPoint2.y = y2
    }

    /**
     * The scan resumes from the step matched on the previous call, which suits inputs that only
     * grow; at input 0 with a fresh cache, t = 0 gives x = 0, so the result is y(0) = 0.
     */
    override fun getInterpolation(input: Float): Float {
        var cached = cachedIndex
        var realInput = input;
        while (cached < MAX_STEP) {
           realInput = cached / MAX_STEP.toFloat()
            if (getXForTime(realInput) >= input) {
                cachedIndex = cached
                break;
            }
            cached++
        }
        var result = getYForTime(realInput)
        // Near the end the result is snapped to exactly 1 and the cache is reset, so the next run
        // scans again from t = 0.
        if (result > 0.999) {
            cachedIndex = 0;
            result = 1.0;
        }
        return result.toFloat()
    }

    // Returns x(t) given t, x1, and x2, or y(t) given t, y1, and y2.
    // The curve starts at 0 and ends at 1.
    private fun calcBezier(aT: Double, aA1: Double, aA2: Double): Double {
        val oneMinusT = 1 - aT
        val tSquared = aT * aT
        val oneMinusTSquared = oneMinusT * oneMinusT
        // This is the Bernstein form with end values 0 and 1; for t = 0.5 it gives 0.125 + 0.375 *
        // (aA1 + aA2).
        return tSquared * aT * 1.0 + (3 * oneMinusT * tSquared * aA2 + (oneMinusTSquared * 3 * aT * aA1 + oneMinusTSquared * oneMinusT * 0.0))
    }

    private fun getXForTime(aTime: Float): Double {
        return calcBezier(aTime.toDouble(), controlPoint1.x.toDouble(), controlPoint2.x.toDouble())
    }

    private fun getYForTime(aTime: Float): Double {
        return calcBezier(aTime.toDouble(), controlPoint1.y.toDouble(), controlPoint2.y.toDouble())
    }

    companion object {
        private const val MAX_STEP = 4096
    }

    var cachedIndex = 0
}
