/*
 * Shows one of three checkbox states, which change only through setState; the view has no click
 * handling of its own. An XML flag picks a white image for the unselected state.
 */
package com.oh.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.oh.app.common.R

// States: 0 = selected, 1 = unselected, 2 = partially selected
class ThreeStateView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var state = 1
    var whiteUnchecked = false

    init {
        state = 1
        val ids = context.obtainStyledAttributes(attrs, R.styleable.ThreeStateView)
        // Defaults to false when the XML attribute is absent.
        whiteUnchecked = ids.getBoolean(R.styleable.ThreeStateView_is_white_unchecked, false)
        ids.recycle()
        setImageResource(R.drawable.svg_check_box_unselected)
    }

    fun getState() = state

    /**
     * Any value other than 0 or 2 is stored as given and drawn as unselected, in white when
     * whiteUnchecked is set.
     */
    fun setState(s: Int) {
        state = s
        when (state) {
            0    -> setImageResource(R.drawable.svg_check_box_selected)
            2    -> setImageResource(R.drawable.svg_check_box_middle)
            else -> if (whiteUnchecked) {
                setImageResource(R.drawable.svg_check_box_unselected_white)
            } else {
                setImageResource(R.drawable.svg_check_box_unselected)
            }
        }
    }
}
