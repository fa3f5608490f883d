/*
 * RecyclerView decoration that puts 12 dp of space above rows whose layout position appears in
 * positions. It draws nothing itself, and every other row gets the base offsets.
 */
package com.oh.app.modules.antivirus.item

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.common.base.AppUtils

class AntivirusItemDecoration(val positions: IntArray) : RecyclerView.ItemDecoration() {
    init {
        // Divider paint is configured here but never used for drawing.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.parseColor("#E7E7E7")
        paint.strokeWidth = AppUtils.floatDpToPx(0.7f)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // viewLayoutPosition is the position as of the last layout pass, which can differ from the
        // adapter position while changes are pending.
        val params = view.layoutParams as RecyclerView.LayoutParams
        val viewLayoutPosition = params.viewLayoutPosition
        // indexOf scans positions linearly on every offset query, and duplicate entries have no
        // extra effect.
        val index = positions.indexOf(viewLayoutPosition)
        // Adds top spacing above each of the given positions.
        if (index >= 0) {
            outRect.top = AppUtils.dpToPx(12)
        }
    }

    /**
     * Only delegates to the base ItemDecoration, which draws nothing by default.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
    }
}
