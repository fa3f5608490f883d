/*
 * Draws a scanning pie wedge. firstAngleAnimator sweeps startAngle from -90 to 270 degrees, and
 * its start triggers lastAngleAnimator to sweep endAngle 300 ms behind it; onDraw fills the arc
 * between the two angles. When the trailing sweep ends, ScanEndListener either restarts the loop
 * or, if expanded is set, fills the whole circle and notifies listener. The expanded flag also
 * hides the background disc and makes onLayout use a 4000-pixel box.
 */
package com.oh.app.modules.wifimanager.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.oh.app.R

class ScanView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    val frontPaint: Paint = Paint()
    private val backPaint: Paint = Paint()

    private var frontColor: Int = ContextCompat.getColor(
        context, R.color.wifi_manager_scan_front_color
    )
    private var backColor: Int = ContextCompat.getColor(
        context, R.color.wifi_manager_scan_back_color
    )

    /**
     * Read by onDraw, onLayout and ScanEndListener; the bounds pick up a change only on the next
     * layout pass.
     */
    var expanded = false
    var listener: ScanListener? = null

    private var arcBounds: RectF = RectF()
    var startAngle = -90f
    var endAngle = -90f

    lateinit var firstAngleAnimator: ValueAnimator
    lateinit var lastAngleAnimator: ValueAnimator

    init {
        frontPaint.isAntiAlias = true
        frontPaint.style = Paint.Style.FILL_AND_STROKE
        frontPaint.color = frontColor

        backPaint.isAntiAlias = true
        backPaint.style = Paint.Style.FILL_AND_STROKE
        backPaint.color = backColor

        firstAngleAnimator = ValueAnimator.ofFloat(-90f, 270f)
        firstAngleAnimator.interpolator = AccelerateDecelerateInterpolator()
        firstAngleAnimator.addUpdateListener {
            updateStartAngle(this, it)
        }
        firstAngleAnimator.addListener(ScanStartListener(this))
        firstAngleAnimator.duration = 1320L

        lastAngleAnimator = ValueAnimator.ofFloat(-90f, 270f)
        lastAngleAnimator.interpolator = AccelerateDecelerateInterpolator()
        lastAngleAnimator.duration = 1320L
        lastAngleAnimator.startDelay = 300
        lastAngleAnimator.addUpdateListener {
            updateEndAngle(this, it)
        }
        lastAngleAnimator.addListener(ScanEndListener(this))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!expanded) {
            canvas.drawCircle(
                width / 2f, width / 2f, (arcBounds.right - arcBounds.left) / 2,
                backPaint
            )
        }
        // The sweep is endAngle - startAngle and useCenter is true, so a wedge is drawn. While the
        // leading edge is ahead the sweep is negative; for example, start 90 and end 0 give -90
        // degrees.
        canvas.drawArc(arcBounds, startAngle, endAngle - startAngle, true, frontPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (expanded) {
            // Sets left, top, right and bottom: a box 4000 wide, centred horizontally, whose
            // bottom edge stays where it was.
            arcBounds[width / 2f - 2000f, arcBounds.bottom - 4000f, width / 2f + 2000f] =
                arcBounds.bottom
        } else {
            // Collapsed bounds are a width-by-width square at the top left, which matches the
            // background circle.
            arcBounds[0f, 0f, width.toFloat()] = width.toFloat()
        }
    }

    interface ScanListener {
        fun onStart()

        fun onScanFinished()
    }

    companion object {
        /**
         * Makes a circle of radius value whose bottom stays on the current bottom edge; for
         * example, value 100 gives a 200-pixel square above that edge.
         */
        fun updateArcBounds(scanView: ScanView, it: ValueAnimator) {
            val value = it.animatedValue as Float
            scanView.arcBounds = RectF(
                scanView.width / 2f - value,
                scanView.arcBounds.bottom - value * 2,
                scanView.width / 2f + value,
                scanView.arcBounds.bottom
            )
            scanView.invalidate()
        }

        fun updateStartAngle(scanView: ScanView, it: ValueAnimator) {
            scanView.startAngle = it.animatedValue as Float
            scanView.invalidate()
        }

        fun updateEndAngle(scanView: ScanView, it: ValueAnimator) {
            scanView.endAngle = it.animatedValue as Float
            scanView.invalidate()
        }

        fun updateEndAngleReverse(scanView: ScanView, it: ValueAnimator) {
            scanView.endAngle = it.animatedValue as Float
            scanView.invalidate()
        }
    }
}
