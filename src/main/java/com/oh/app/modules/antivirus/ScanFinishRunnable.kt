/*
 * Runnable that passes the held activity to AntivirusScanActivity.handleScanFinish.
 */
package com.oh.app.modules.antivirus

class ScanFinishRunnable(private val activity: AntivirusScanActivity) : Runnable {
    override fun run() {
        AntivirusScanActivity.handleScanFinish(activity)
    }
}
