/*
 * Shows a large three-state checkbox image, with the same padded measuring and click wiring as
 * CheckBoxLargeView. Each click cycles an integer state through changeState before any caller
 * listener runs, and setState picks the drawable for that state.
 */
package com.oh.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.google.common.base.AppUtils
import com.oh.app.common.R

// States: 0 = selected, 1 = unselected, 2 = partially selected
class ThreeStateLargeView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    /**
     * Starts at 1 (unselected); setState accepts any Int and draws unknown values as unselected.
     */
    private var state = 1

    var clickListener: OnClickListener? = null

    init {
        state = 1
        setState(state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
                this.measuredWidth - paddingLeft - paddingRight + AppUtils.dpToPx(16),
                this.measuredHeight - paddingTop - paddingBottom + AppUtils.dpToPx(16)
        )
        setPadding(AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8))

        // If no caller listener has been set yet, measuring installs a handler that only cycles
        // the state.
        if (clickListener == null) {
            super.setOnClickListener {
                changeState()
            }
        }
    }

    /**
     * Selected goes to unselected, and unselected or partial go to selected (for example 2 -> 0);
     * any other stored value resets to 1.
     */
    fun changeState() {
        state = when (state) {
            0    -> 1
            1, 2 -> 0
            else -> 1
        }
        setState(state)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
        super.setOnClickListener {
            changeState()
            l?.onClick(it)
        }
    }

    fun getState() = state

    fun setState(s: Int) {
        state = s
        when (state) {
            0    -> setImageResource(R.drawable.svg_check_box_selected)
            2    -> setImageResource(R.drawable.svg_check_box_middle)
            else -> setImageResource(R.drawable.svg_check_box_unselected)
        }
    }
}
