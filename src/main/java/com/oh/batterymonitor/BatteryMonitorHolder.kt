/*
 * Connects app code to the battery monitor binder. connectService fetches the binder through a
 * content-provider call and caches it in service, and startRemoteMonitor and getBatteryLevel
 * connect first if needed before each remote call. addBatteryListener starts the monitor, then
 * registers a callback that turns its charging events into BatteryListener calls. RemoteException
 * is logged and swallowed throughout.
 */
package com.oh.batterymonitor

import android.net.Uri
import android.os.RemoteException
import androidx.core.app.BundleCompat
import com.google.common.base.AppUtils
import com.oh.framework.app.base.BaseApplication

/**
 * BatteryMonitor App proxy
 * 1. connect to remote BatteryMonitor Service
 *
 */
object BatteryMonitorHolder {
    @JvmField
    var service: MonitorManager? = null
    /**
     * Each successful start() raises the service's start count by one, and only the first one
     * registers its battery receiver.
     */
    fun startRemoteMonitor() {
        connectService()
        service?.let {
            try {
                it.start()
            } catch (e: RemoteException) {
                e.printStackTrace()
                val sb = StringBuilder().append("start(), e = ").append(e)
                sb.toString()
            }
        }
    }

    /**
     * Charging events for app code; [level] is the battery level when the event came.
     */
    interface BatteryListener {
        fun onChargingStarted(level: Int)

        fun onChargingStopped(level: Int)
    }

    /**
     * Starts the remote monitor and passes its charging events on to [listener]. Nothing happens
     * if no service is reachable.
     */
    fun addBatteryListener(listener: BatteryListener) {
        startRemoteMonitor()
        val callback = object : BatteryCallbackAdapter() {
            override fun onChargingStarted(plugged: Int) = listener.onChargingStarted(getBatteryLevel())

            // The monitor reports the end of charging through onPlugChanged.
            override fun onPlugChanged(plugged: Int) = listener.onChargingStopped(getBatteryLevel())

            override fun onLevelChanged(level: Int, scale: Int) {
            }
        }
        try {
            service?.registerCallback(callback.asBinder())
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Leaves empty the callbacks through which BatteryStateManager sends remaining minutes,
     * status, level and temperature. Subclasses only supply the remaining MonitorListener methods.
     */
    abstract class BatteryCallbackAdapter : MonitorListener.Stub() {
        override fun onHealthChanged(health: Int) {

        }

        override fun onStatusChanged(status: Int, pluggedType: Int) {
        }

        override fun onCurrentChanged(level: Int, scale: Int) {
        }

        override fun onTemperatureChanged(current: Int, now: Int) {
        }
    }

    /**
     * Any failure, including a null bundle or binder, leaves service null, so the next call tries
     * again. The binder key is the one MonitorProvider.call fills.
     */
    fun connectService() {
        if (service != null) return
        try {
            val uri =
                Uri.parse("content://" + BaseApplication.appContext.packageName + ".batterystate/")
            val bundle = AppUtils.callProvider(uri, "METHOD_GET_BATTERY_STATE_MANAGER", null, null)
            bundle?.also {
                val binder =
                    BundleCompat.getBinder(
                        it,
                        "EXTRA_KEY_BINDER"
                    )
                binder?.apply {
                    try {
                        linkToDeath(MonitorDeathRecipient.INSTANCE, 1)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                    service = MonitorManager.Stub.asInterface(binder)
                }
            }
        } catch (th: Throwable) {
        }
    }

    /**
     * voltage on BatteryStateManager holds the battery percent. The result is 0 when no service is
     * reached or the remote call fails.
     */
    fun getBatteryLevel(): Int {
        connectService()
        service?.let {
            try {
                return it.voltage
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        return 0
    }

}
