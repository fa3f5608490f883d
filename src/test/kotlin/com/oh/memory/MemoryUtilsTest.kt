/*
 * Checks MemoryUtils against the fake device state in RunningApps. ProcessMemoryShadow stands in
 * for ActivityManager, so per-pid memory comes from RunningApps.run.
 */
package com.oh.memory

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProcessMemoryShadow::class])
class MemoryUtilsTest {

    @Test
    fun usagePercentFollowsTheSystemMemoryInfo() {
        RunningApps.setMemory(total = 4000, available = 1000)
        // 4000 total with 1000 available means 3000 used, which is 75 percent. A total of zero
        // gives 0 rather than a division by zero.
        assertEquals(75, MemoryUtils.getMemoryUsagePercent())
        RunningApps.setMemory(total = 0, available = 0)
        assertEquals(0, MemoryUtils.getMemoryUsagePercent())
    }

    @Test
    fun runningAppsAreUserPackagesWithAllTheirPidsAndMemory() {
        RunningApps.install("com.example.chat")
        RunningApps.install("com.android.systemui", system = true)
        RunningApps.run(
            Triple(11, "com.example.chat", 100),
            Triple(12, "com.example.chat", 28),
            Triple(13, "com.android.systemui", 500),
            Triple(14, RunningApps.context.packageName, 300),
            Triple(15, "com.example.uninstalled", 50)
        )
        val apps = MemoryUtils.getRunningApps()
        assertEquals(listOf("com.example.chat"), apps.map { it.packageName })
        assertEquals(listOf(11, 12), apps[0].pids)
        // Pids 11 and 12 use 100 + 28 = 128 KB, reported as 128 * 1024. System packages, this
        // app's own package and uninstalled packages are left out.
        assertEquals(128 * 1024L, apps[0].memorySize)
    }
}
