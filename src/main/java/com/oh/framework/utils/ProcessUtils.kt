package com.oh.framework.utils

import android.app.Application
import android.os.Build
import java.io.File

/**
 * Name of the process this code runs in.
 */
object ProcessUtils {
    @JvmStatic
    fun getCurrentProcessName(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        // Before API 28 the name is read from /proc/self/cmdline, where it is followed by NUL
        // bytes; trimming leaves just the name.
        return File("/proc/self/cmdline").readText().trim('\u0000', ' ', '\n')
    }
}
