package com.oh.app.modules.antivirus.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View

/**
 * Check mark of a finished scan row, drawn stroke by stroke when played.
 */
class AntivirusTickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val tick = Path()
    private val drawn = Path()
    private var fraction = 1f

    fun playAnimation() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        paint.strokeWidth = w / 10f
        tick.reset()
        tick.moveTo(w * 0.2f, h * 0.5f)
        tick.lineTo(w * 0.42f, h * 0.72f)
        tick.lineTo(w * 0.8f, h * 0.3f)
        val measure = PathMeasure(tick, false)
        drawn.reset()
        measure.getSegment(0f, measure.length * fraction, drawn, true)
        canvas.drawPath(drawn, paint)
    }
}
