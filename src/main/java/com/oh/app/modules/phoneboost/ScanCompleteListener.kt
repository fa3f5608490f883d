/*
 * At the end of the scan animation, swaps the scanning views for the cleaning views and starts the
 * ripple and cleaning animations. It then launches the app kill off the main thread. The kill
 * coroutine fills deleteAppIcons and then drives the result animation, whose end leads to
 * KillCompleteListener.
 */
package com.oh.app.modules.phoneboost

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View
import com.google.common.base.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanCompleteListener(private val activity: PhoneBoostActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        activity.scanFinished = true
        activity.binding.scanningView.visibility = View.GONE
        activity.binding.scanningLabel.visibility = View.GONE

        activity.binding.iconView.visibility = View.VISIBLE
        activity.binding.cleaningLabel.visibility = View.VISIBLE
        activity.binding.rippleView.visibility = View.VISIBLE
        activity.binding.rippleView.startAnimation()
        activity.binding.cleaningHint.visibility = View.VISIBLE
        activity.binding.scanningHint.visibility = View.GONE

        activity.binding.cleaningView.visibility = View.VISIBLE
        // scanProgress is scaled by 100, so a value of 0.5 starts the cleaning view at 50.
        activity.binding.cleaningView.setProgress(activity.scanProgress * 100f)
        activity.binding.cleaningView.startAnimation()

        // The list is fetched on the main thread before the coroutine starts.
        val runningAppList = AppUtils.stoppableRunningApps()
        val deleteAppIcons = ArrayList<Drawable>()
        // Killing the apps runs off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            KillAppsCoroutine(runningAppList, deleteAppIcons, activity).execute()
        }
    }
}
