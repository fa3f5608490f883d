package com.oh.memory

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Debug
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import java.time.Duration

/**
 * The device state the boost tests start from: installed apps, running processes and the memory
 * the system reports for them.
 */
object RunningApps {
    val context: Application get() = RuntimeEnvironment.getApplication()
    val activityManager get() = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    fun install(packageName: String, system: Boolean = false) {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
            }
        })
    }

    /** Running processes as (pid, package, kilobytes of memory). */
    fun run(vararg processes: Triple<Int, String, Int>) {
        shadowOf(activityManager).setProcesses(processes.map { (pid, packageName, _) ->
            ActivityManager.RunningAppProcessInfo(packageName, pid, arrayOf(packageName))
        })
        processes.forEach { (pid, _, kilobytes) -> ProcessMemoryShadow.pss[pid] = kilobytes }
    }

    fun setMemory(total: Long, available: Long) {
        shadowOf(activityManager).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            totalMem = total
            availMem = available
        })
    }

    /** Runs the main looper, and lets background work run, until [done] or 30 s of app time. */
    fun idleUntil(done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(2)
        }
        check(done()) { "timed out" }
    }
}

/** Reports the memory that [RunningApps.run] gives each pid, as the system does per process. */
@Implements(ActivityManager::class)
class ProcessMemoryShadow : ShadowActivityManager() {
    companion object {
        val pss = HashMap<Int, Int>()
    }

    @Implementation
    protected fun getProcessMemoryInfo(pids: IntArray): Array<Debug.MemoryInfo> =
        pids.map { pid -> Debug.MemoryInfo().apply { otherPss = pss[pid] ?: 0 } }.toTypedArray()
}
