package com.oh.app.modules.antivirus

import com.example.libsecurity.OHAVLAppInfo
import com.example.libsecurity.ScanServiceManager

/**
 * Receives the engine scan for the scan screen: keeps the threats that are not on the ignore
 * list and, when the scan ends or fails, lets the screen finish its progress on the main thread.
 */
class AntivirusScanListener(private val activity: AntivirusScanActivity) : ScanServiceManager.ScanCallback {
    override fun onScanStarted() {
    }

    override fun onScanFinished() {
        activity.runOnUiThread { AntivirusScanActivity.startProgress(activity) }
    }

    override fun onVirusFound(appLabel: String, pkgName: String) {
    }

    override fun onScanResults(list: List<OHAVLAppInfo>) {
        val ignored = AntivirusDetailActivity.ignoredKeys()
        activity.threatApps.clear()
        activity.threatApps.addAll(list.filter { AntivirusDetailActivity.ignoreKey(it) !in ignored })
    }

    override fun onAppResult(info: OHAVLAppInfo) {
    }

    override fun onCrash() {
        onScanFailed()
    }

    /** The scan could not run: the screen ends as after a scan with no threats. */
    fun onScanFailed() {
        activity.threatApps.clear()
        onScanFinished()
    }
}
