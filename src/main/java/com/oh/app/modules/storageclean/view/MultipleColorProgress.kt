/*
 * Draws a rounded track with colored segments laid end to end across it from the left, each as
 * wide as its percentage of the view. addSegment keeps segments ordered by index, and onDraw clips
 * them to the track's rounded shape.
 */
package com.oh.app.modules.storageclean.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.oh.app.R

class MultipleColorProgress(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val paint: Paint = Paint()
    private val segments: MutableList<SizeAndColor> = mutableListOf()
    private val backgroundColor: Int = ContextCompat.getColor(context, R.color.space_scan_progress_back_color)
    private val rect = RectF()
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        setLayerType(LAYER_TYPE_SOFTWARE, paint)
    }

    /**
     * Duplicate indexes are kept, and nothing removes segments.
     */
    fun addSegment(index: Int, size: Int, color: Int) {
        segments.add(SizeAndColor(index, size, color))
        if (segments.size > 1) {
            segments.sortWith(IndexComparator())
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, height/2f, height/2f, paint)
        // SRC_ATOP paints each segment only where the rounded track already has pixels, so the
        // segments take the track's rounded ends.
        paint.xfermode = xfermode
        var offset = 0f
        segments.forEach {
            // size is a percentage of width: size 25 on a 400 px view gives a 100 px segment
            // starting where the previous one ended.
            val rectWidth = it.size.toFloat() * width / 100f
            rect.set(offset, 0f, offset+rectWidth, height.toFloat())
            paint.color = it.color
            canvas.drawRect(rect, paint)
            offset += rectWidth
        }
        paint.xfermode = null
    }

    data class SizeAndColor(val index: Int, val size: Int, val color: Int)

    private class IndexComparator : Comparator<SizeAndColor> {
        override fun compare(o1: SizeAndColor, o2: SizeAndColor): Int {
            return o1.index.compareTo(o2.index)
        }
    }
}
