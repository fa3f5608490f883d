/*
 * Decides in two steps who gets a touch. onInterceptTouchEvent takes the gesture from the children
 * only once a sideways move passes the touch slop. onTouchEvent then moves the first child and
 * decides on release. downX, set on each press, is shared by both steps. dragging is reset on each
 * press and release.
 */
package com.oh.app.modules.smartlocker.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A layout whose first child follows a sideways drag. Let go past a third of the width, it calls
 * [onUnlockListener]; short of that, the child slides back.
 */
class SlideUnlockLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var onUnlockListener: (() -> Unit)? = null

    /**
     * The platform's minimum move before a touch counts as a drag, scaled for this screen.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var downX = 0f

    private var dragging = false

    private val slidingView: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Taps and short moves stay with the children. For example, with a slop of 24 px a 30 px
     * sideways move returns true, and later events come to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (Math.abs(ev.x - downX) > touchSlop) dragging = true
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_MOVE -> {
                // An inner slider keeps its own drag from the outer one.
                parent?.requestDisallowInterceptTouchEvent(true)
                // Only drags to the right move the child. A drag to the left keeps it at 0.
                slidingView?.translationX = Math.max(0f, event.x - downX)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val view = slidingView
                // On a 900 px wide layout the release must be more than 300 px right of the press.
                // A cancel always slides back.
                if (event.actionMasked == MotionEvent.ACTION_UP && event.x - downX > width / 3f) {
                    view?.animate()?.translationX(width.toFloat())?.setDuration(150)?.start()
                    onUnlockListener?.invoke()
                } else {
                    view?.animate()?.translationX(0f)?.setDuration(150)?.start()
                }
                dragging = false
            }
        }
        // Claims every event, including a down that reached this layout directly, so the moves and
        // the release that follow arrive here.
        return true
    }
}
