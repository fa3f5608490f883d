/*
 * Picks out the applications in one slice of a list that have a launch intent, as a Callable for
 * parallel slices. It returns them keyed by package name.
 */
package com.oh.app.packagemanager

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import java.util.HashMap
import java.util.concurrent.Callable

class LaunchableAppFilterTask(private val packageManager: PackageManager, private val appInfos: List<ApplicationInfo>, private val startIndex: Int, private val endIndex: Int) : java.util.concurrent.Callable<Any> {

    override fun call(): Any {
        val launchableApps = HashMap<String, ApplicationInfo>()
        for (i in startIndex..endIndex) {
            // Entries with a null package name are skipped.
            val pkg = appInfos[i].packageName ?: continue
            var launchable = true
            try {
                if (packageManager.getLaunchIntentForPackage(pkg) == null) {
                    launchable = false
                }
            } catch (e: Throwable) {
                // Any failure of the lookup counts the package as not launchable, so it is left
                // out of the map instead of failing the whole slice.
                launchable = false
            }

            if (launchable && pkg != null) {
                launchableApps[pkg] = appInfos[i]
            }
        }
        return launchableApps
    }
}
