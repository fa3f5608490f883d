package com.oh.app.modules.battery.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * A round bubble shaded from the first to the last of its colours, taken from an app icon.
 */
class BubbleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var colors: IntArray = intArrayOf(Color.WHITE, Color.GRAY)
        set(value) {
            // A gradient needs two colours at least.
            field = if (value.size >= 2) value else intArrayOf(value.firstOrNull() ?: Color.WHITE, Color.GRAY)
            paint.shader = null
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f
        if (radius <= 0f) return
        if (paint.shader == null) {
            paint.shader = RadialGradient(width / 2f, height / 2f, radius, colors, null, Shader.TileMode.CLAMP)
        }
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        paint.shader = null
    }
}
