/*
 * Takes over upward drags once the RecyclerView inside it cannot scroll further and its last
 * visible item ends above the bottom of a CoordinatorLayout inside it. Both views are found by
 * searching the child tree whenever a child is added. onInterceptTouchEvent compares each move
 * with the Y recorded at ACTION_DOWN. Once it intercepts, onTouchEvent consumes the moves, so the
 * children stop getting the drag.
 */
package com.oh.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OverScrollLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * Y of the first pointer at ACTION_DOWN, or -1 if its index could not be found.
     */
    private var touchDownY = 0f
    /**
     * -1 means there is no gesture in progress; moves are ignored until the next ACTION_DOWN sets
     * it.
     */
    private var activePointerId = -1
    /**
     * Reused buffers for getLocationOnScreen, so no array is allocated on each move.
     */
    private val viewLocation = IntArray(2)
    private val coordinatorLocation = IntArray(2)

    private var touchSlop = 0

    var recyclerView: RecyclerView? = null

    var coordinatorView: View? = null

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Runs during construction, before any children are attached; the addView overrides below
        // repeat the search as children arrive.
        findRecyclerView(this)
        findCoordinatorLayout(this)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        findRecyclerView(this)
        findCoordinatorLayout(this)
    }

    override fun addViewInLayout(child: View, index: Int, params: ViewGroup.LayoutParams, preventRequestLayout: Boolean): Boolean {
        val vil = super.addViewInLayout(child, index, params, preventRequestLayout)
        findRecyclerView(this)
        findCoordinatorLayout(this)
        return vil
    }

    /**
     * Depth-first search that assigns a CoordinatorLayout it reaches to coordinatorView; nothing
     * here clears the field, so an earlier match stays when none is found. findRecyclerView below
     * does the same for recyclerView.
     */
    private fun findCoordinatorLayout(parent: View): Boolean {
        if (parent is CoordinatorLayout) {
            coordinatorView = parent
            return true
        } else {
            if (parent is ViewGroup) {
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    if (findCoordinatorLayout(parent.getChildAt(i))) {
                        return false
                    }
                }
            }
        }
        return false
    }

    private fun findRecyclerView(parent: View): Boolean {
        if (parent is RecyclerView) {
            recyclerView = parent
            return true
        } else {
            if (parent is ViewGroup) {
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    if (findRecyclerView(parent.getChildAt(i))) {
                        return false
                    }
                }
            }
            return false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true for moves consumes the drag after interception; other actions are left
        // unconsumed.
        return event.action == MotionEvent.ACTION_MOVE
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                val pointerIndex = ev.findPointerIndex(activePointerId)
                touchDownY = if (pointerIndex >= 0) ev.getY(pointerIndex) else -1.toFloat()
            }
            MotionEvent.ACTION_MOVE -> {
                if (activePointerId == -1) {
                    return false
                }
                val pointerIndex = ev.findPointerIndex(activePointerId)
                val touchMoveY: Float = if (pointerIndex >= 0) ev.getY(pointerIndex) else -1.toFloat()
                // The tracked pointer is missing from this event, so do not intercept.
                if (touchMoveY == -1f) {
                    return false
                }
                // Only an upward drag longer than the touch slop counts. For example, down at
                // y=800 and a move to y=780 with a slop of 16 gives 20 > 16.
                if (recyclerView != null && coordinatorView != null && touchDownY - touchMoveY > touchSlop) {

                    var isLastButtonVisible = false
                    // While the list can still scroll down, isLastButtonVisible stays false and
                    // the list scrolls normally.
                    if (!recyclerView!!.canScrollVertically(1)) {
                        val layoutManager = recyclerView!!.layoutManager
                        // Item positions are read only from a LinearLayoutManager; any other
                        // manager means no interception.
                        if (layoutManager == null || layoutManager !is LinearLayoutManager) {
                            return false
                        }
                        val lastViewPosition = layoutManager.findLastVisibleItemPosition()
                        val lastView = layoutManager.findViewByPosition(lastViewPosition)
                        if (lastView != null) {
                            lastView.getLocationOnScreen(viewLocation)
                            coordinatorView!!.getLocationOnScreen(coordinatorLocation)
                            // Whether the last item's bottom lies above the bottom of the coordinator layout
                            isLastButtonVisible = viewLocation[1] + lastView.height < coordinatorLocation[1] + coordinatorView!!.height
                        }
                    }
                    // For example, a last item with top 1000 and height 100 ends at 1100, and a
                    // coordinator with top 200 and height 1000 ends at 1200; since 1100 < 1200,
                    // the drag is taken.
                    if (isLastButtonVisible) {
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                activePointerId = -1
            }
        }
        return false
    }
}
