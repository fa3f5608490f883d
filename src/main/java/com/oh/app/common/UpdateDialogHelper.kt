package com.oh.app.common

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Ends the update-check overlay that the profile "Upgrade" row adds over the activity.
 */
object UpdateDialogHelper {

    /**
     * Removes the overlay view and gives touches back to the window, which the row blocked with
     * FLAG_NOT_TOUCHABLE while the overlay was shown.
     */
    @JvmStatic
    fun dismissUpdateProgress(container: ViewGroup, view: View, activity: Activity) {
        // The flag must be cleared even if the view is already gone, or the window keeps ignoring
        // touches.
        container.removeView(view)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
