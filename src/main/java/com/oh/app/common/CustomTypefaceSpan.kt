package com.oh.app.common

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * A typeface span that sets the typeface object itself rather than a family name; used to set
 * highlighted figures in bold.
 */
class CustomTypefaceSpan(private val typeface: Typeface = Typeface.DEFAULT_BOLD) : TypefaceSpan("sans-serif") {

    /**
     * Measure and draw both set the typeface, so measured widths match drawn text; the
     * "sans-serif" family passed to the superclass is never applied.
     */
    override fun updateDrawState(ds: TextPaint) = applyTypeface(ds)

    override fun updateMeasureState(paint: TextPaint) = applyTypeface(paint)

    private fun applyTypeface(paint: Paint) {
        paint.typeface = typeface
    }
}
