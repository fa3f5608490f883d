/*
 * Holds a single process-wide binding to the scan service and relays its callbacks to one app-side
 * listener. When connection receives the binder, it converts it with
 * ScanController.Stub.asInterface and starts a scan on a new thread. That scan passes callback, so
 * results flow back through listener.
 */
package com.example.libsecurity

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

object ScanServiceManager {

    var service: ScanController? = null
    var listener: ScanCallback? = null

    val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = ScanController.Stub.asInterface(binder)
            if (service != null) {
                // Starting on a new thread keeps the blocking cross-process call off the thread
                // that delivers ServiceConnection callbacks.
                Thread(::startScan).start()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    val callback = object : IAVLScanListener.Stub() {
        override fun onVirusFound(appLabel: String, pkgName: String, samplePath: String) {
            // samplePath is not passed on to the listener.
            listener?.onVirusFound(appLabel, pkgName)
        }

        override fun onScanStarted() {
            listener?.onScanStarted()
        }

        override fun onScanResults(list: List<OHAVLAppInfo>) {
            listener?.onScanResults(list)
        }

        override fun onScanFinished() {
            listener?.onScanFinished()
        }

        override fun onAppResult(info: OHAVLAppInfo?) {
            // A null result is dropped, which matches the non-null parameter of
            // ScanCallback.onAppResult.
            info ?: return
            listener?.onAppResult(info)
        }

        override fun onCrash() {
            listener?.onCrash()
        }
    }

    fun startScan() {
        // Copying the field to a local means a disconnect that clears it cannot null it in the
        // middle of the call.
        val service = this.service ?: return
        service.startScan(callback)
    }

    interface ScanCallback {
        fun onScanStarted()
        fun onScanFinished()
        fun onVirusFound(appLabel: String, pkgName: String)
        fun onScanResults(list: List<OHAVLAppInfo>)
        fun onAppResult(info: OHAVLAppInfo)
        fun onCrash()
    }
}
