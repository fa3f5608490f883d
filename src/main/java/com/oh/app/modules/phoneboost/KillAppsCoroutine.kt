/*
 * Kills the background processes of each given package and collects each package's cached icon
 * into a shared list. It then hands that list to UpdateResultCoroutine on the main thread. The
 * kill work runs in the caller's context, and only the final result step switches to
 * Dispatchers.Main.
 */
package com.oh.app.modules.phoneboost

import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Process
import com.oh.app.packagemanager.AppInfoCache
import com.oh.framework.app.base.BaseApplication
import com.oh.memory.ProcessMemoryInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KillAppsCoroutine(private val processes: List<ProcessMemoryInfo>, private val icons: ArrayList<Drawable>, private val activity: PhoneBoostActivity) {

    suspend fun execute() {
        // Icons are added before any kill attempt, so a package whose kill is skipped still has
        // its icon shown.
        processes.forEach { process ->
            AppInfoCache.awaitIcons()[process.packageName]?.run {
                icons.add(this)
            }
            // Without an ActivityManager the process is skipped entirely, pids included
            (BaseApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.apply {
                // A failed killBackgroundProcesses call is caught and printed, and the pid loop
                // below still runs for that package.
                try {
                    killBackgroundProcesses(process.packageName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    "killRunningApp(), packageName = ${process.packageName}, exception = $e"
                }
            } ?: return@forEach
            // Only positive pids are killed; zero or negative entries are ignored.
            process.pids.forEach { pid ->
                if (pid > 0) {
                    try {
                        Process.killProcess(pid)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        withContext(Dispatchers.Main) {
            UpdateResultCoroutine(icons, activity).execute()
        }
    }

}
