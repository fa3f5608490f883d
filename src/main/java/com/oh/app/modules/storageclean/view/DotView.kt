/*
 * Draws a filled anti-aliased circle centered in the view, starting red; setColor swaps the paint
 * color and redraws.
 */
package com.oh.app.modules.storageclean.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

class DotView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val paint = Paint()

    @JvmField
    var color = Color.RED


    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Radius is half the width, so a view wider than tall clips the circle top and bottom.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint)
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

}
