package com.oh.ad.core.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.oh.ad.core.OhAdsManager

object AppDebugCache {
    /**
     * Null means the flag has not been read yet.
     */
    var debuggable: Boolean? = null

    /** Whether the host app is debuggable, read once and cached; a failed lookup counts as not. */
    fun getDebuggable(context: Context = OhAdsManager.context): Boolean {
        return debuggable ?: try {
            (context.packageManager.getApplicationInfo(context.packageName, 0).flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Throwable) {
            false
        }.also { debuggable = it }
    }
}
