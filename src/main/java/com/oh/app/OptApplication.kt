package com.oh.app

import android.text.TextUtils
import com.oh.framework.app.base.BaseApplication
import com.oh.framework.utils.ProcessUtils

/**
 * The app's Application. BaseApplication.onCreate does the shared start-up in each of the app's
 * own processes.
 */
class OptApplication : BaseApplication() {

    /**
     * True in a process that is not one of the app's own (its package name, or the package name
     * and a ":" suffix), where no start-up runs.
     */
    fun c(): Boolean {
        val processName = ProcessUtils.getCurrentProcessName()
        return !TextUtils.equals(processName, packageName) && !processName.startsWith("$packageName:")
    }
}
