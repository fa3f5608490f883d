/*
 * Decides on each timer tick whether the express view can be seen and its activity is resumed, and
 * if so lets the view try to show a new ad. It owns the timer and scheduling flags that
 * updateVisibilityTimer manages, and the handler that VisibilityCheckTask posts to.
 */
package com.oh.ad.core.expressad

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.view.View
import com.oh.ad.core.loadcontroller.trigger.ScreenManager
import java.util.Timer

class VisibilityChecker(
    val expressAdView : ExpressAdView,

    val backContext : Context
)
{
    /**
     * Bound to the looper of the thread that builds the view, so checks run there.
     */
    val handler = Handler()
    var timerScheduled = false
    /**
     * When true, updateVisibilityTimer does not schedule the timer.
     */
    var paused = false
    var timer = Timer()

    companion object {
        fun checkVisibility(
            checker: VisibilityChecker
        ) {
            val view = checker.expressAdView
            val context =checker.backContext

            //取最顶层View之下的那一层View
            var consideredView: View? = null
            var topView: View? = null
            // Example: for view -> A -> B -> C, where C's parent is not a View, topView ends as C
            // and consideredView as B. With one View ancestor, consideredView stays null and
            // backContext is used if it is an Activity.
            var parent = view.parent
            while (parent != null) {
                if (parent is View) {
                    consideredView = topView
                    topView = parent
                }
                parent = parent.parent
            }
            val activity = when {
                (consideredView != null && consideredView.context is Activity) -> consideredView.context as Activity
                (context is Activity) -> context;
                else -> null
            }

            //当前Activity是否处于resumed状态
            var activityVisible = false
            "checkVisible(), view = $view, activity = $activity"
            activity?.let {
                if (view.rootView != null
                    && view.visibility == View.VISIBLE
                    && ScreenManager.isScreenOn
                    && view.isAttachedToWindow
                ) {
                    var parentViewToCheck: View? = view
                    // Any ancestor that is not VISIBLE ends the check, and the activity counts as
                    // not visible; reaching the non-View root goes on to the on-screen test.
                    while (true) {
                        val parent = parentViewToCheck?.parent
                        if (parent is View) {
                            if (parent.visibility != View.VISIBLE) {
                                break
                            }
                            parentViewToCheck = parent
                        } else {
                            val rect = Rect()
                            if (view.getGlobalVisibleRect(rect)) {
                                // The resumed state is read by reflection from the first Activity
                                // field named with mResumed that reads as a Boolean; a failed read
                                // moves on to the next matching field.
                                val fields = Activity::class.java.declaredFields
                                for (field in fields) {
                                    if (field.name.contains("mResumed")) {
                                        field.isAccessible = true
                                        try {
                                            activityVisible = field.get(activity) as Boolean
                                            "mResumed, check, result = $activityVisible"
                                            break
                                        } catch (e: Throwable) {
                                            "mResumed, check, e = $e"
                                        }
                                    }
                                }
                            }
                            break
                        }
                    }
                }
            }

            if (activityVisible) {
                // checkToShowAd still applies its own closed, interval and loader checks.
                if (checker.expressAdView.canSwitchAd) {
                    checker.expressAdView. checkToShowAd()
                }
            }
        }
    }
}
