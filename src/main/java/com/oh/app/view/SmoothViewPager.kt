/*
 * setCurrentItem(item) jumps to the page without the scroll animation; the two-argument overload
 * still lets callers choose.
 */
package com.oh.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * Not smooth scroll
 * */
open class SmoothViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }
}
