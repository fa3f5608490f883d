/*
 * Runs the scan service. Binding returns a ScanController whose calls start or stop the
 * DirectoryCollector, passing the application context and the caller's listener, and onCreate
 * starts the engine once per process.
 */
package com.example.libsecurity

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.cyroza.engine.AVLEngine
import com.example.libsecurity.task.DirectoryCollector

class SecurityService : Service() {
    val taskManager: DirectoryCollector = DirectoryCollector()

    val binder = object : ScanController.Stub() {
        override fun startScan(iCallback: IAVLScanListener) {
            taskManager.start(applicationContext, iCallback)
        }

        override fun stopScan() {
            taskManager.stop(applicationContext)
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The flag lives in the companion, so the engine is set up once per process even if the
        // service is created again.
        if (initialized) {
            return
        }

        initialized = true
        AVLEngine.setNetworkEnabled(true)
        AVLEngine.init(application)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return START_STICKY
    }

    companion object {
        var initialized = false
    }
}
