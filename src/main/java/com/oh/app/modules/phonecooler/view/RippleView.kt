/*
 * Draws one translucent circle and scales the whole view on both axes from a scale animator's
 * value. It cancels that animator when detached, which stops RippleAnimationListener from
 * restarting the pulse.
 */
package com.oh.app.modules.phonecooler.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A pale disc behind the cooling ring that pulses with its scale animator.
 */
class RippleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * White at alpha 0x33, so the disc stays pale over the ring behind it.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFFFFF }

    var scaleAnimator: ValueAnimator? = null

    /**
     * One value sets both axes, so the disc grows evenly.
     */
    fun onScaleUpdate(animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        scaleX = scale
        scaleY = scale
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scaleAnimator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        // For a 260 by 300 px view the radius is 260 / 2 / 1.3 = 100 px.
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f / 1.3f, paint)
    }
}
