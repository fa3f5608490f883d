/*
 * Colours the status bar area of an activity. It lays full-width views, one status bar high, at
 * the top of the activity's content view, and later calls find them again by tag and reuse them.
 * The height is read once from the system dimension in the companion init. Every method returns
 * this for chaining. makeTransparent lets content draw under the status bar where these views sit.
 * Because addShadow's view is added after the tint view, it draws over it when called second.
 */
package com.oh.device.statusbar

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.oh.framework.app.base.BaseApplication

class StatusBarTintHelper private constructor(private val activity: Activity) {
    companion object {
        /**
         * Stays 0 when the system dimension is missing, which makes the added views zero height.
         */
        var statusBarHeight: Int = 0
            private set

        init {
            val resources = BaseApplication.appContext.resources
            val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
            statusBarHeight = if (statusBarId > 0) {
                resources.getDimensionPixelOffset(statusBarId)
            } else {
                0
            }
        }

        fun of(activity: Activity): StatusBarTintHelper {
            return StatusBarTintHelper(activity)
        }

        /**
         * Plain Object tags compare by identity, so findViewWithTag matches only views this class
         * tagged.
         */
        private val shadowViewTag = Object()
        private val tintViewTag = Object()
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun tintStatusBar(@ColorInt color: Int): StatusBarTintHelper {
        // This is the content view, not the window decor; without it the call does nothing.
        val decorView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return this
        var tintView: View? = decorView.findViewWithTag<View>(tintViewTag)
        if (null == tintView) {
            tintView = View(decorView.context)
            tintView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
            tintView.tag = tintViewTag
            decorView.addView(tintView)
        }
        tintView.setBackgroundColor(color)
        return this
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun addShadow(): StatusBarTintHelper {
        val decorView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return this
        var tintView: View? = decorView.findViewWithTag<View>(shadowViewTag)
        if (null == tintView) {
            tintView = View(decorView.context)
            tintView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
            tintView.tag = shadowViewTag
            decorView.addView(tintView)
        }
        // Black at alpha 44 of 255 gives a faint dark overlay.
        tintView.setBackgroundColor(Color.argb(44, 0, 0, 0))
        return this
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun makeTransparent(): StatusBarTintHelper {
        val window = activity.window
        // These flags let the layout extend behind the status bar while keeping stable insets.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        return this
    }
}
