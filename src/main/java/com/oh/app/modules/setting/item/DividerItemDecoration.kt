/*
 * Draws a thin light-grey line along the bottom edge of every child currently attached to the
 * RecyclerView. It paints after the children, so the line sits on top of them. Each line starts 16
 * dp in from the child's left edge and runs to its right edge.
 */
package com.oh.app.modules.setting.item

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.google.common.base.AppUtils

internal class DividerItemDecoration : RecyclerView.ItemDecoration() {
    
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E7E7E7")
        // The 0.7 dp width is converted to pixels, so the line keeps the same physical thickness
        // on every screen density.
        strokeWidth = AppUtils.floatDpToPx(0.7f)
    }
    
    override fun onDrawOver(
            canvas: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.onDrawOver(canvas, parent, state)
        // Line along each child's bottom edge, inset on the left
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val startX = child.left.toFloat() + AppUtils.dpToPxFloat(16)
            val endX = child.right.toFloat()
            val stopY = child.bottom.toFloat()
            canvas.drawLine(
                    startX,
                    stopY,
                    endX,
                    stopY,
                    dividerPaint
            )
        }
    }
}
