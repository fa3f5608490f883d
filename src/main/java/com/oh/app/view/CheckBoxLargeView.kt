/*
 * Shows a checkbox drawable that follows a boolean and swaps between the selected and unselected
 * images whenever the value changes. Every handled click flips the value first, and a caller's
 * listener, if one was given, runs afterwards and sees the new value.
 */
package com.oh.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.google.common.base.AppUtils
import com.oh.app.common.R

class CheckBoxLargeView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    /**
     * Starts false, which matches the unselected image set in init.
     */
    var checked = false
        private set

    var clickListener: OnClickListener? = null

    init {
        setImageResource(R.drawable.svg_check_box_unselected)
    }

    /**
     * Width and height are the superclass size without its padding plus AppUtils.dpToPx(16), and the matching
     * AppUtils.dpToPx(8) padding on every side keeps the drawable at its measured size inside the larger box.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
                this.measuredWidth - paddingLeft - paddingRight + AppUtils.dpToPx(16),
                this.measuredHeight - paddingTop - paddingBottom + AppUtils.dpToPx(16))
        setPadding(AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8), AppUtils.dpToPx(8))

        // If no caller listener has been set yet, measuring installs a handler that only toggles,
        // so taps still work; a later setOnClickListener replaces it.
        if (clickListener == null) {
            super.setOnClickListener {
                setChecked(!checked)
            }
        }
    }

    /**
     * Changes only the value and the image; it calls no click listener.
     */
    fun setChecked(c: Boolean) {
        checked = c
        setImageResource(if (c) {
            R.drawable.svg_check_box_selected
        } else {
            R.drawable.svg_check_box_unselected
        })
    }

    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
        super.setOnClickListener {
            setChecked(!checked)
            l?.onClick(it)
        }
    }
}
