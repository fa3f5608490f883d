/*
 * Draws a track arc with a progress arc over it, both starting at 135 degrees and running
 * clockwise; the progress arc sweeps 270 degrees times progress / 100. animateTo moves progress to
 * its target over 300 ms and redraws on each frame.
 */
package com.oh.app.modules.wifimanager.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.oh.app.R

/**
 * The speed test's dial: a 270-degree arc filled to a progress of 0..100.
 */
class SpeedGaugeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var progress = 0f
        private set
    private var animator: ValueAnimator? = null
    private val bounds = RectF()
    private val trackPaint = arcPaint(R.color.wifi_manager_scan_front_color)
    private val progressPaint = arcPaint(R.color.primary_color)

    private fun arcPaint(colorRes: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, colorRes)
        style = Paint.Style.STROKE
        strokeWidth = 24f
        strokeCap = Paint.Cap.ROUND
    }

    /** Like CounterTextAnimator.animateTo: unless force is set, a call during an animation is dropped. */
    fun animateTo(target: Long, force: Boolean) {
        if (!force && animator?.isRunning == true) return
        animator?.cancel()
        // Targets are clamped to 0..100, and each animation starts from the current progress, so a
        // forced call continues from where the dial is.
        animator = ValueAnimator.ofFloat(progress, target.coerceIn(0L, 100L).toFloat()).apply {
            duration = 300L
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Inset by the 24 px stroke width so the stroke, half of which lies outside the arc, stays
        // inside the view.
        bounds.set(24f, 24f, width - 24f, height - 24f)
        canvas.drawArc(bounds, 135f, 270f, false, trackPaint)
        // Progress 50 sweeps 135 degrees and ends at 270, the top of the dial.
        canvas.drawArc(bounds, 135f, 270f * progress / 100f, false, progressPaint)
    }
}
