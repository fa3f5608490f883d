/*
 * Draws the button and, while flashing, a translucent band that sweeps from beyond its left edge
 * to beyond its right every 1.2 s. startFlash drives progress through a fresh animator, and draw
 * reads progress to place the band. isFlashing decides whether the band is drawn; stopFlash clears
 * it, and so does the end of the animation.
 */
package com.oh.app.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A call-to-action button with a light band sweeping across it while flashing: startFlash runs
 * repeatCount sweeps after the first (INFINITE by default); xfermode decides how the band is
 * drawn over the button.
 */
open class FlashButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    var repeatCount = ValueAnimator.INFINITE

    var isFlashing = false
        private set

    /** Whether the sweep erases the band (CLEAR) rather than lights it (SRC_IN). */
    var isClearMode = false

    var xfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x66FFFFFF }
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun startFlash() {
        // Cancelling the old animator runs its end listener, which clears isFlashing, so
        // isFlashing must be set only after this call.
        stopFlash()
        isFlashing = true
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200
            // Counts sweeps after the first: 2 gives three sweeps.
            repeatCount = this@FlashButton.repeatCount
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            addListener(FlashButtonRepeatListener(this@FlashButton))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isFlashing = false
                    invalidate()
                }
            })
            start()
        }
    }

    fun stopFlash() {
        isFlashing = false
        animator?.cancel()
        animator = null
    }

    override fun draw(canvas: Canvas) {
        if (!isFlashing || width == 0 || height == 0) {
            super.draw(canvas)
            return
        }
        // The button and the band share an offscreen layer, so the band's xfermode blends only
        // with the button's own pixels.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.draw(canvas)
        val band = width / 4f
        // On a 400 px button, band = 100, and left runs from -100 at progress 0 to 400 at progress
        // 1.
        val left = progress * (width + band) - band
        bandPaint.xfermode = xfermode
        canvas.drawRect(left, 0f, left + band, height.toFloat(), bandPaint)
        canvas.restoreToCount(layer)
    }

    /**
     * Stops the animator so it no longer invalidates a detached view.
     */
    override fun onDetachedFromWindow() {
        stopFlash()
        super.onDetachedFromWindow()
    }
}
