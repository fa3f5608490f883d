package com.oh.app.smartnews

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.oh.batterymonitor.BatteryMonitorHolder
import java.util.Timer

object ScreenStateMonitor {

    var active = false

    var thread: Thread? = null

    var handler: Handler? = null

    var timer: Timer? = null

    var listener: SmartNewsListener? = null

    val mainHandler = Handler(Looper.getMainLooper())


    val screenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Screen on and off both fire the same callback; listeners must check the state
            // themselves.
            when (intent?.action ?: return) {

                Intent.ACTION_SCREEN_ON -> {
                    runOnMainThread { listener?.onScreenEvent() }
                }

                Intent.ACTION_SCREEN_OFF -> {
                    runOnMainThread { listener?.onScreenEvent() }
                }
            }
        }
    }

    val batteryListener: BatteryMonitorHolder.BatteryListener = object : BatteryMonitorHolder.BatteryListener {

        override fun onChargingStarted(level: Int) {
            runOnMainThread { listener?.onChargingStarted() }
        }

        override fun onChargingStopped(level: Int) {
            runOnMainThread { listener?.onChargingStopped() }
        }
    }

    /**
     * Blocks the calling thread, checking each second until thread is cleared; never call it on
     * the main thread.
     */
    fun awaitThreadEnd() {
        do {
            try {
                Thread.sleep(1000)
            } catch (e: Throwable) {

            }
        } while (thread != null)
    }

    /**
     * Runs at once on the main thread, otherwise posts, so listener calls always happen on the
     * main thread.
     */
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke()
        } else {
            mainHandler.post { block.invoke() }
        }
    }
}
