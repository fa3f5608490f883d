/*
 * Draws three rings that grow from the centre and fade, all driven by one repeating animator.
 * Outside code calls start() and stop(), and nothing is drawn unless that animator is running.
 */
package com.oh.app.modules.junkclean.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.oh.app.R
import kotlin.math.min

/**
 * Three rings that spread out from the centre and fade, behind the scan circle while the scan
 * runs.
 */
class RippleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.junk_clean_scan_color)
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        // Each animation frame invalidates the view so onDraw reads the new animatedValue.
        addUpdateListener { invalidate() }
    }

    fun start() {
        animator.start()
    }

    fun stop() {
        animator.cancel()
        invalidate()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // stop() cancels and then invalidates, so the next draw returns here and the rings
        // disappear.
        if (!animator.isRunning) return
        val maxRadius = min(width, height) / 2f
        for (i in 0 until 3) {
            // The rings are a third of a cycle apart: at value 0.5 the phases are 0.5, 0.833 and
            // 0.167.
            val phase = ((animator.animatedValue as Float) + i / 3f) % 1f
            // Alpha falls as the ring grows: phase 0.5 gives 127.
            paint.alpha = ((1 - phase) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, maxRadius * phase, paint)
        }
    }
}
