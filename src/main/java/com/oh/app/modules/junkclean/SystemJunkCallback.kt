package com.oh.app.modules.junkclean

import com.oh.clean.api.JunkInfoRequester
import com.oh.clean.data.AppJunkInfo

/**
 * Step 1 of the scan: the junk files (APK and log files) that the clean service finds.
 */
class SystemJunkCallback(val onFinished: (() -> Unit)?) : JunkInfoRequester.ResultCallback {
    override fun onJunkInfo(junkInfo: AppJunkInfo) {
        // Empty results are dropped, so they neither join the list nor move the scanned size.
        if (junkInfo.size == 0L) {
            return
        }
        JunkCleanManager.systemJunkInfos.add(junkInfo)
        JunkCleanManager.scannedSize.addAndGet(junkInfo.size)
        JunkCleanManager.notifyProgressThrottled()
    }

    override fun onFinished() {
        // 1 is this step's number, as in the class doc.
        JunkCleanManager.onTaskFinished(1, onFinished)
    }
}
