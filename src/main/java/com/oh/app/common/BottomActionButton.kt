package com.oh.app.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.oh.app.R

/**
 * The wide action button at the bottom of a list screen. While not active it shows the disabled
 * background and ignores taps.
 */
class BottomActionButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var isActive: Boolean = true
        set(value) {
            field = value
            // isEnabled follows isActive, and that is what makes an inactive button ignore taps.
            isEnabled = value
            setBackgroundResource(if (value) R.drawable.shape_common_button_bg else R.drawable.shape_common_button_disabled_bg)
        }

    init {
        gravity = Gravity.CENTER
        // Assigning the property runs the setter, so the enabled background is set at creation.
        isActive = true
    }
}
