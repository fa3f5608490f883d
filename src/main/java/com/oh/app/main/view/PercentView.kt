package com.oh.app.main.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.google.common.base.AppUtils
import com.oh.app.R

/**
 * A ring that shows a percentage: a grey track with a coloured arc from the top, clockwise.
 */
open class PercentView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val strokeWidth = AppUtils.floatDpToPx(8f)
    private val trackPaint = ringPaint(ContextCompat.getColor(context, R.color.percent_view_track_color))
    private val arcPaint = ringPaint(ContextCompat.getColor(context, R.color.primary_color))
    private val bounds = RectF()

    /**
     * 0 to 100; values outside are clamped.
     */
    var percent = 0
        set(value) {
            // Clamps the value, so 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    /**
     * The arc colour, for example the warning colour when the figure is high.
     */
    fun setArcColor(color: Int) {
        arcPaint.color = color
        invalidate()
    }

    /**
     * Round caps let the arc end extend past its sweep by half the stroke width.
     */
    private fun ringPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@PercentView.strokeWidth
        this.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insets the bounds by half the stroke, so the stroke stays inside the view and its
        // padding.
        val half = strokeWidth / 2
        bounds.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint)
        // Starts at -90°, which is the top, and sweeps clockwise. For example, 25 percent sweeps
        // 90°.
        canvas.drawArc(bounds, -90f, 360f * percent / 100, false, arcPaint)
    }
}
