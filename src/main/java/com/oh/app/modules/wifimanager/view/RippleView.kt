/*
 * Draws a white ring whose radius grows from 0 to half the view's shorter side over 1.5 s while it
 * fades out. start builds the animator, whose frames store the fraction that onDraw reads. stop
 * sets stopped, cancels the animator and hides the view.
 */
package com.oh.app.modules.wifimanager.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * A ring that grows from the centre and fades out; RippleAnimatorListener repeats it until
 * stop() is called.
 */
class RippleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var stopped = false
    var animator: ValueAnimator? = null
    private var fraction = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    fun start() {
        stopped = false
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500L
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
            addListener(RippleAnimatorListener(this@RippleView))
            start()
        }
    }

    fun stop() {
        // Set before cancel, so it is already true when the animator notifies its listeners.
        stopped = true
        animator?.cancel()
        visibility = INVISIBLE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // At fraction 0.5 the alpha is 127 and the radius is a quarter of the shorter side.
        paint.alpha = ((1f - fraction) * 255).toInt()
        canvas.drawCircle(width / 2f, height / 2f, fraction * min(width, height) / 2f, paint)
    }

    companion object {
        /** Each round starts again from the centre. */
        fun startRipple(rippleView: RippleView) {
            rippleView.fraction = 0f
            rippleView.visibility = VISIBLE
        }
    }
}
