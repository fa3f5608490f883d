/*
 * Tracks a foreground session from activity lifecycle callbacks: the first started activity begins
 * it, and it ends only after no activity has been started for a grace period. startCount counts
 * activities that are started but not yet stopped. The end is re-checked later through handler, so
 * a quick switch that stops and restarts activities does not end the session. Listener calls are
 * posted to handler, which uses the looper of the thread that first accesses SessionManager.
 */
package com.oh.ad.core.loadcontroller.trigger

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import com.oh.ad.core.OhAdsManager
import java.util.concurrent.CopyOnWriteArraySet

@SuppressLint("StaticFieldLeak")
object SessionManager {

	interface SessionListener {
		fun onSessionStart()
		fun onSessionEnd()
	}

	private val handler = Handler()
	private val listeners = CopyOnWriteArraySet<SessionListener>()

	/**
	 * Set true when a session begins and cleared only by checkSessionEnd, so another first start
	 * while already in a session posts nothing.
	 */
	private var sessionStarted = false

	val isSessionStarted: Boolean
		get() = sessionStarted

	fun addListener(listener: SessionListener) {
		listeners.add(listener)
	}
	private var startCount = 0
	/**
	 * Last stopped activity, kept so its later destruction can trigger a faster end check; cleared
	 * whenever any activity starts.
	 */
	private var currentActivity: Activity? = null

	init {
		val application = OhAdsManager.getApplication()
		application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

			override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

			// Example: A stops (count 0, check queued for 30 s), then B starts within that time
			// (count 1); sessionStarted is still true, so no new start is posted, and the pending
			// check finds count 1 and does nothing.
			override fun onActivityStarted(activity: Activity) {
				currentActivity = null
				startCount++
				if (startCount == 1 && !sessionStarted) {
					sessionStarted = true
					handler.post { notifySessionStart() }
				}
			}

			override fun onActivityResumed(activity: Activity) {}

			override fun onActivityPaused(activity: Activity) {}

			override fun onActivityStopped(activity: Activity) {
				currentActivity = activity
				startCount--
				if (startCount == 0) {
					// Each drop to zero queues another delayed check; checks are never cancelled,
					// they simply find the count above zero and do nothing.
					handler.postDelayed({ checkSessionEnd() }, 30 * 1000L)
				}
			}

			override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

			override fun onActivityDestroyed(activity: Activity) {
				if (currentActivity === activity) {
					currentActivity = null
					// When the last stopped activity is destroyed, the end check runs after 1 s
					// instead of the full 30 s, and it still requires startCount to be zero.
					handler.postDelayed({ checkSessionEnd() }, 1000L)
				}
			}
		})
	}

	private fun checkSessionEnd() {
		"checkSessionEnd(), startCount = $startCount"
		if (sessionStarted && startCount == 0) {
			sessionStarted = false
			handler.post { notifySessionEnd() }
		}
	}

	private fun notifySessionStart() {
		listeners.forEach { it.onSessionStart() }
	}

	private fun notifySessionEnd() {
		listeners.forEach { it.onSessionEnd() }
	}

}
