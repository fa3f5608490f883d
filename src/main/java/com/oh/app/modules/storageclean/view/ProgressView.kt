/*
 * Draws either a rounded progress bar or, while the stored value is negative, a background
 * drawable scrolling sideways inside a rounded mask. animateToProgress picks the mode, starts or
 * cancels the endless offset animator, and moves the fill directly or over 500 ms. onSizeChanged
 * builds the bounds, radius and mask bitmap that onDraw uses, and the window hooks pause and
 * resume the loop.
 */
package com.oh.app.modules.storageclean.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.oh.app.R
import com.oh.app.utils.DrawableUtils

class ProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val backgroundBitmap = DrawableUtils.vectorResToBitmap(context, R.drawable.space_scan_progress_bg)!!
    private val progressPaint: Paint = Paint() // primary color
    private val trackPaint: Paint = Paint() // background color
    private val trackColor: Int = ContextCompat.getColor(context, R.color.space_scan_progress_back_color)
    private val bounds = RectF()
    private val progressRect = RectF()
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    private var cornerRadius: Float = 0f
    private lateinit var bitmap: Bitmap
    private lateinit var progressAnimator: ValueAnimator
    private var animatedOffset = 0f
    private var valueAnimator: ValueAnimator
    /**
     * Set when detaching with the loop running, so reattaching restarts it.
     */
    private var resumeLoopOnAttach = false
    /**
     * Fill width in pixels last set by the progress animator, and the start of the next one.
     */
    private var progress = 0f

    // a negative value shows the looping indeterminate animation
    private var progressValue = 30

    var progressColor: Int = ContextCompat.getColor(context, R.color.primary_color)
        set(@ColorInt value) {
            progressPaint.color = value
            field = value
            invalidate()
        }

    fun animateToProgress(value: Int, animate: Boolean, onEnd: (() -> Unit)?) {
        if (valueAnimator.isStarted) {
            valueAnimator.cancel()
        }
        // Clamps the stored value to -1..100; for example 150 is stored as 100 and -7 as -1.
        progressValue = when {
            value < 0 -> -1
            value > 100 -> 100
            else -> value
        }
        if (value == -1) {
            valueAnimator.start()
        } else {
            valueAnimator.cancel()
        }
        if (animate) {
            if (value >= 0) {
                // Animates the fill from its last animated width to width * value / 100, e.g. 50
                // on a 200 px view ends at 100 px; onEnd runs afterwards.
                progressAnimator = ValueAnimator.ofFloat(progress, width * value / 100f).apply {
                    addUpdateListener { updateProgress(it) }
                    duration = 500
                    start()
                    addListener(AnimationEndListener(onEnd))
                }
            }
        } else {
            // Without animation the rectangle jumps directly and progress is left unchanged, so a
            // later animation starts from the last animated width.
            progressRect.set(0f, 0f, width * value / 100f, height.toFloat())
            invalidate()
        }
    }

    init {
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.FILL
        progressPaint.color = progressColor
        trackPaint.isAntiAlias = true
        trackPaint.style = Paint.Style.FILL
        trackPaint.color = trackColor

        progressAnimator = ValueAnimator()
        // Offset sweeps from 0 to the drawable width every 3 seconds, forever, until cancelled.
        valueAnimator = ValueAnimator.ofFloat(0f, backgroundBitmap.width.toFloat()).apply {
            duration = 3 * 1000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { updateOffset(it) }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeLoopOnAttach && progressValue < 0 && !valueAnimator.isStarted) {
            valueAnimator.start()
        }
        resumeLoopOnAttach = false
    }

    override fun onDetachedFromWindow() {
        resumeLoopOnAttach = valueAnimator.isStarted
        valueAnimator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        if (progressValue < 0) {
            // The offscreen layer keeps the DST_IN masking to the strip drawn here, not to what
            // lies beneath the view.
            val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), progressPaint, Canvas.ALL_SAVE_FLAG)
            canvas.drawBitmap(backgroundBitmap, animatedOffset, 0f, null)
            // A second copy one drawable width to the left fills the gap the first leaves as the
            // offset grows.
            canvas.drawBitmap(backgroundBitmap, animatedOffset - backgroundBitmap.width, 0f, null)
            progressPaint.xfermode = xfermode
            // DST_IN keeps the strip only where the rounded mask bitmap is opaque, giving it
            // rounded ends.
            canvas.drawBitmap(bitmap, 0f, 0f, progressPaint)
            progressPaint.xfermode = null
            canvas.restoreToCount(count)
        } else {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, trackPaint)
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cornerRadius = h / 2f
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        try {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val localCanvas = Canvas(bitmap)
            // DST_IN uses only the mask's alpha, so the hue of progressPaint does not matter here.
            localCanvas.drawRoundRect(bounds, cornerRadius, cornerRadius, progressPaint)
        } catch (ignore: Exception) {}
    }

    /**
     * Extension functions in the companion can still set the view's private fields; each animation
     * frame stores the value and redraws.
     */
    companion object {
        private fun ProgressView.updateOffset(animator: ValueAnimator) {
            this.animatedOffset = animator.animatedValue as Float
            invalidate()
        }

        private fun ProgressView.updateProgress(animator: ValueAnimator) {
            this.progress = animator.animatedValue as Float
            progressRect.set(0f, 0f, this.progress, height.toFloat())
            invalidate()
        }
    }

    private class AnimationEndListener(private val onEnd: (() -> Unit)?) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            onEnd?.invoke()
        }
    }
}
