package com.oh.memory

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import com.oh.framework.app.base.BaseApplication

/**
 * Reads the device's memory use and its running apps from the ActivityManager.
 */
object MemoryUtils {

    private val activityManager: ActivityManager?
        get() = BaseApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

    /**
     * Share of the total memory in use, 0 to 100; 0 when the system reports no total.
     */
    fun getMemoryUsagePercent(): Int {
        val info = ActivityManager.MemoryInfo()
        // getMemoryInfo fills info in place; the elvis only fires when there is no
        // ActivityManager.
        activityManager?.getMemoryInfo(info) ?: return 0
        if (info.totalMem <= 0L) return 0
        // Multiplying before dividing, in Long, keeps precision: 8 GiB total with 2 GiB available
        // gives 75.
        return ((info.totalMem - info.availMem) * 100 / info.totalMem).toInt()
    }

    /**
     * Running processes grouped by package. This app and system packages are left out, so what is
     * listed can be stopped.
     */
    fun getRunningApps(): List<ProcessMemoryInfo> {
        val context = BaseApplication.appContext
        val manager = activityManager ?: return emptyList()
        val pidsByPackage = LinkedHashMap<String, MutableList<Int>>()
        manager.runningAppProcesses?.forEach { process ->
            val packages = process.pkgList ?: arrayOf(process.processName)
            packages.forEach { pidsByPackage.getOrPut(it) { ArrayList() }.add(process.pid) }
        }
        // This app's own package is never offered.
        pidsByPackage.remove(context.packageName)
        return pidsByPackage.filterKeys { packageName ->
            try {
                // A package the PackageManager can't resolve is dropped along with the system
                // ones.
                context.packageManager.getApplicationInfo(packageName, 0).flags and ApplicationInfo.FLAG_SYSTEM == 0
            } catch (e: Exception) {
                false
            }
        }.map { (packageName, pids) ->
            // totalPss is in kilobytes.
            val memory = try {
                // A failed or null memory query still lists the app, with 0 bytes.
                manager.getProcessMemoryInfo(pids.toIntArray())?.sumOf { it.totalPss.toLong() } ?: 0L
            } catch (e: Exception) {
                0L
            }
            // Kilobytes to bytes: 2048 KB becomes 2,097,152.
            ProcessMemoryInfo(packageName, pids, memory * 1024)
        }
    }
}
