package com.example.libsecurity.task

import android.content.Context
import com.cyroza.engine.AVLAppInfo
import com.cyroza.engine.AVLEngine
import com.example.libsecurity.IAVLScanListener
import com.example.libsecurity.OHAVLAppInfo

/**
 * Runs one engine scan for a client and turns the engine's verdicts into OHAVLAppInfo records on
 * the client's listener: every result, each threat as it is found, then the threat list and the
 * end. An engine failure reaches the client as onCrash.
 */
class DirectoryCollector {

    fun start(context: Context, listener: IAVLScanListener) {
        // One list per scan, handed to onScanResults whole when the scan finishes.
        val threats = ArrayList<OHAVLAppInfo>()
        try {
            AVLEngine.scan(context, object : AVLEngine.ScanObserver {
                override fun onStart() = listener.onScanStarted()

                // The total is not passed on to the client.
                override fun onCount(total: Int) {
                }

                override fun onResult(info: AVLAppInfo) {
                    val appInfo = OHAVLAppInfo(info)
                    listener.onAppResult(appInfo)
                    // Any danger level above 0 counts as a threat; other results reach the client
                    // only through onAppResult.
                    if (info.dangerLevel > 0) {
                        threats.add(appInfo)
                        listener.onVirusFound(appInfo.appLabel, appInfo.pkgName, appInfo.path)
                    }
                }

                // Only a finished scan sends the threat list; a stopped scan ends with
                // onScanFinished alone.
                override fun onFinished() {
                    listener.onScanResults(threats)
                    listener.onScanFinished()
                }

                override fun onStopped() {
                    listener.onScanFinished()
                }
            })
        } catch (e: Exception) {
            // Sent for any exception that propagates out of AVLEngine.scan.
            listener.onCrash()
        }
    }

    fun stop(context: Context) {
        AVLEngine.stopScan()
    }
}
