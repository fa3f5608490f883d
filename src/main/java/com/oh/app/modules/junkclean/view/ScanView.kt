/*
 * Draws one of two states, chosen by isAnimating. While it is false, the sweep animator turns a
 * quarter arc around the circle. Once it is true, the sweep is cancelled, and outside code drives
 * percent to grow and fade a filled circle. The sweep starts on attach only if growth has not
 * already begun.
 */
package com.oh.app.modules.junkclean.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.oh.app.R
import kotlin.math.min

/**
 * The junk scan's circle: while scanning, an arc sweeps round it; once the scan has ended
 * (isAnimating), percent grows it into a filled circle, 100 being twice its first radius, that
 * fades out as it reaches 2000.
 */
class ScanView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var isAnimating = false
        set(value) {
            field = value
            // Setting isAnimating back to false does not restart the sweep here; only the next
            // attach to a window restarts it.
            if (value) sweep.cancel()
            invalidate()
        }

    var percent = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.junk_clean_scan_color)
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val bounds = RectF()
    private val sweep = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1200
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { invalidate() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isAnimating) sweep.start()
    }

    override fun onDetachedFromWindow() {
        sweep.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // The radius is inset by the stroke width so the arc's stroke stays inside the view.
        val radius = min(width, height) / 2f - paint.strokeWidth
        if (isAnimating) {
            paint.style = Paint.Style.FILL
            // Percent 1000 gives alpha 127, and 2000 or more gives 0; coerceIn keeps negative or
            // overshooting values within 0–255.
            paint.alpha = (255 * (1 - percent / 2000f)).toInt().coerceIn(0, 255)
            // Percent 0 draws the plain radius, and percent 100 doubles it.
            canvas.drawCircle(width / 2f, height / 2f, radius * (1 + percent / 100f), paint)
            return
        }
        paint.style = Paint.Style.STROKE
        bounds.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
        // The arc starts at the current sweep angle (0–360) and spans 90 degrees.
        canvas.drawArc(bounds, sweep.animatedValue as Float, 90f, false, paint)
    }
}
