package com.oh.framework.app.session

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.oh.framework.app.base.BaseApplication

/**
 * Tracks sessions in the main process by counting started activities, and broadcasts
 * "bf.framework.session.start" and "bf.framework.session.end" to the app's own receivers.
 * A session ends once no activity has been started for 30 seconds.
 */
object SessionManager {
    const val ACTION_SESSION_START = "bf.framework.session.start"
    const val ACTION_SESSION_END = "bf.framework.session.end"
    private const val END_DELAY_MS = 30 * 1000L

    /**
     * Lifecycle callbacks and endCheck all run on the main thread, so the counters need no
     * locking.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var startCount = 0
    var isSessionStarted = false
        private set
    /** Counts the sessions of this process, so each session has its own id. */
    var sessionId = 0
        private set

    private val endCheck = Runnable {
        // Checked again when it runs, since an activity may have started during the 30 s.
        if (isSessionStarted && startCount == 0) {
            isSessionStarted = false
            broadcast(ACTION_SESSION_END)
        }
    }

    /**
     * Call once: each call registers another callback, and every start and stop would then be
     * counted again.
     */
    fun start() {
        BaseApplication.instance.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startCount++
                handler.removeCallbacks(endCheck)
                if (!isSessionStarted) {
                    isSessionStarted = true
                    sessionId++
                    broadcast(ACTION_SESSION_START)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // A count that drops to zero only briefly, as in a rotation, just schedules the
                // check, and the next start cancels it.
                if (--startCount == 0) {
                    handler.postDelayed(endCheck, END_DELAY_MS)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun broadcast(action: String) {
        val context = BaseApplication.appContext
        // setPackage limits delivery to this app's own receivers.
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
    }
}
