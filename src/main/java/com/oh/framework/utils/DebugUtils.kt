package com.oh.framework.utils

import android.content.pm.ApplicationInfo
import com.oh.framework.app.base.BaseApplication

/**
 * Tells whether the running build is debuggable.
 */
object DebugUtils {
    /**
     * This reads the installed app's debuggable flag at run time rather than a build constant.
     */
    @JvmStatic
    fun isDebug(): Boolean =
        BaseApplication.appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
