/*
 * Does the same as the ad callback but for app junk. Non-empty entries go to appJunkInfos and
 * scannedSize with a throttled progress post, and finishing reports step 2.
 */
package com.oh.app.modules.junkclean

import com.oh.clean.api.JunkInfoRequester
import com.oh.clean.data.AppJunkInfo

class AppJunkCallback(val onFinished: (() -> Unit)?) : JunkInfoRequester.ResultCallback {
    override fun onJunkInfo(junkInfo: AppJunkInfo) {
        if (junkInfo.size == 0L) {
            return
        }
        JunkCleanManager.appJunkInfos.add(junkInfo)
        JunkCleanManager.scannedSize.addAndGet(junkInfo.size)
        JunkCleanManager.notifyProgressThrottled()
    }

    override fun onFinished() {
        JunkCleanManager.onTaskFinished(2, onFinished)
    }
}
