/*
 * Turns the system screen-on and screen-off broadcasts into ScreenListener callbacks, and reports
 * whether the screen is on right now. Broadcasts arrive on a dedicated background thread and are
 * reposted to handler, so listeners run on the thread whose looper created that handler. The
 * receiver is registered once, when the object is first used.
 */
package com.oh.ad.core.loadcontroller.trigger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import android.os.PowerManager
import com.oh.ad.core.OhAdsManager
import java.util.concurrent.CopyOnWriteArraySet

object ScreenManager {

	interface ScreenListener {
		fun onScreenOn()
		fun onScreenOff()
	}

	/**
	 * Bound to the looper of the thread that first accesses ScreenManager; Handler() with no
	 * looper throws if that thread has none.
	 */
	private val handler = Handler()
	/**
	 * Copy-on-write set: adding the same listener twice keeps one entry, and adding during a
	 * notification does not disturb the loop in progress.
	 */
	private val listeners = CopyOnWriteArraySet<ScreenListener>()

	init {

		// Receiving on its own thread keeps broadcast delivery off the handler's thread; only the
		// notify step is handed over.
		val handlerThread = HandlerThread("OhAdScreenManager")
		handlerThread.start()
		val receiverHandler = Handler(handlerThread.looper)

		val broadcastReceiver = object : BroadcastReceiver() {
			override fun onReceive(context: Context?, intent: Intent?) {
				"onReceive(), intent = $intent"
				intent ?: return
				when (intent.action) {
					Intent.ACTION_SCREEN_ON -> {
						handler.post { notifyScreenOn() }
					}
					Intent.ACTION_SCREEN_OFF -> {
						handler.post { notifyScreenOff() }
					}
				}
			}
		}
		val intentFilter = IntentFilter().apply {
			addAction(Intent.ACTION_SCREEN_ON)
			addAction(Intent.ACTION_SCREEN_OFF)
		}
		OhAdsManager.context.registerReceiver(broadcastReceiver, intentFilter, null, receiverHandler)
	}

	fun addListener(listener: ScreenListener) {
		listeners.add(listener)
	}

	private var powerManager: PowerManager? = null

	/**
	 * Looks up PowerManager on first read and caches it; any exception while looking it up or
	 * reading it yields false.
	 */
	val isScreenOn: Boolean
		get() = kotlin.runCatching {
			if (powerManager == null) {
				powerManager = OhAdsManager.context.getSystemService(Context.POWER_SERVICE) as PowerManager
			}
			powerManager?.isScreenOn ?: false
		}.getOrDefault(false)

	private fun notifyScreenOn() {
		listeners.forEach { it.onScreenOn() }
	}

	private fun notifyScreenOff() {
		listeners.forEach { it.onScreenOff() }
	}

}
