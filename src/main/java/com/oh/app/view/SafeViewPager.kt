/*
 * Wraps ViewPager touch interception so that an IllegalArgumentException from the base class is
 * printed and answered with false, which leaves the event with the child views.
 */
package com.oh.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SafeViewPager(context: Context, attrs: AttributeSet?): ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }
}
