package com.oh.app.modules.battery

import android.app.ActivityManager
import android.content.Context
import com.oh.framework.app.base.BaseApplication

/**
 * Running processes as ActivityManager lists them, this app's own left out.
 */
object MonitorApiV1 {

    fun getRunningApp(): List<ActivityManager.RunningAppProcessInfo> {
        val context = BaseApplication.appContext
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return emptyList()
        return manager.runningAppProcesses.orEmpty().filter {
            it.processName != context.packageName && !it.processName.startsWith(context.packageName + ":")
        }
    }
}
