/*
 * Thickens text by drawing each glyph both filled and stroked with a 0.5dp anti-aliased outline,
 * giving extra weight without a separate font.
 */
package com.oh.app.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.google.common.base.AppUtils

class MediumBoldTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    init {
        paint.strokeWidth = AppUtils.floatDpToPx(0.5f)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL_AND_STROKE
    }
}
