/*
 * Passes activity resume and pause on to the Adjust SDK so that it can follow foreground sessions.
 * Every other lifecycle event is ignored.
 */
package com.oh.ad.arkengineadapter.referrer

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust

internal class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    /**
     * This fires for every activity, so moving between activities produces a pause and then a
     * resume.
     */
    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
