/*
 * Sets the platform's sans-serif-medium family in normal style once, at construction.
 */
package com.oh.app.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RobotoMediumTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }
}
