/*
 * Builds a map from package name to display label for one slice of an application list, as a
 * Callable so that slices can run on separate threads.
 */
package com.oh.app.packagemanager

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import java.util.HashMap
import java.util.concurrent.Callable

class AppLabelTask(private val packageManager: PackageManager, private val applicationList: List<ApplicationInfo>, private val startIndex: Int, private val endIndex: Int) : java.util.concurrent.Callable<Any> {
    override fun call(): Any {
        val applicationLabelMap = HashMap<String, String>()
        // Both ends are inclusive, so indices 0 to 3 cover four entries; an index past the list
        // throws out of call.
        for (i in startIndex..endIndex) {
            val application = applicationList[i]
            applicationLabelMap.put(application.packageName, packageManager.getApplicationLabel(application).toString())
        }
        return applicationLabelMap
    }
}
