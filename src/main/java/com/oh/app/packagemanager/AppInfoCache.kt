/*
 * Keeps process-wide caches of installed applications, the subset that has a launch intent, their
 * labels and their icons, all keyed by package name. Loading starts from the object's initializer
 * on a background executor. The installed list is read first, and the launchable subset is derived
 * from it on the same thread. Labels and icons are then loaded from that subset in two further
 * executor tasks. A three-count latch records when all three stages are done: awaitIcons blocks on
 * it, and getIcon uses the icon cache only once it reaches zero. A broadcast receiver updates the
 * maps as packages are added or removed, and it serializes those updates on a shared lock.
 */
package com.oh.app.packagemanager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils

import com.google.common.base.AppUtils
import com.oh.app.ExecutorHolder
import com.oh.app.utils.DrawableUtils
import com.oh.framework.app.base.BaseApplication

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

object AppInfoCache {

    /**
     * The package manager of the application-wide context; every lookup in this object goes
     * through it.
     */
    private val sysPackageManager: PackageManager = BaseApplication.context.packageManager

    /**
     * Taken by package add and remove events so that two events never interleave their map
     * changes; the initial load does not take it.
     */
    private val lock = Any()

    /**
     * Holds every installed app from the initial load plus apps added later; removal events delete
     * their entries.
     */
    private val installedApps: ConcurrentHashMap<String, ApplicationInfo> = ConcurrentHashMap()

    /**
     * The subset of installedApps that has a launch intent; labels and icons are loaded only for
     * these packages.
     */
    private val launchableApps: ConcurrentHashMap<String, ApplicationInfo> = ConcurrentHashMap()

    private val labels: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    /**
     * Filled only by the initial load; package events never add to it.
     */
    private val icons: ConcurrentHashMap<String, Drawable> = ConcurrentHashMap()

    // Counted down once by each loading stage: launchable apps, labels and icons
    private val initLatch = CountDownLatch(3)

    /**
     * Runs once on the executor. It loads the installed and launchable apps here in order, then
     * hands label and icon loading to two parallel tasks.
     */
    private fun init() {
        var t1: Long = 0
        t1 = System.currentTimeMillis()
        // If the query fails, the list stays empty, so the later stages run over nothing but still
        // count the latch down.
        var completedZygoteApps = ArrayList<ApplicationInfo>()
        try {
            completedZygoteApps.addAll(sysPackageManager.getInstalledApplications(PackageManager.GET_META_DATA))
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
        }

        for (appInfo in completedZygoteApps) {
            installedApps[appInfo.packageName] = appInfo
        }
        "init() start AA time = " + (System.currentTimeMillis() - t1)
        try {
            t1 = System.currentTimeMillis()
            // Runs on this thread so that both later tasks see the full launchable set.
            launchableApps.putAll(AppUtils.filterLaunchableApps(sysPackageManager, ArrayList(installedApps.values)))
        } catch (e: Exception) {
            e.printStackTrace()
            Thread.currentThread().interrupt()
        } finally {
            // Counting down in finally means a failed stage still releases awaitIcons instead of
            // leaving it blocked.
            initLatch.countDown()
        }

        // Each task copies the launchable map when it starts, so a package added by an event after
        // that point is not included.
        ExecutorHolder.executor.execute {
            try {
                t1 = System.currentTimeMillis()
                labels.putAll(AppUtils.loadAppLabels(sysPackageManager, ArrayList(launchableApps.values)))
                "init() start BB time = " + (System.currentTimeMillis() - t1)
            } catch (e: Exception) {
                e.printStackTrace()
                Thread.currentThread().interrupt()
            } finally {
                initLatch.countDown()
            }
        }

        ExecutorHolder.executor.execute {
            try {
                t1 = System.currentTimeMillis()
                // Icons are looked up by package name, so only the keys are passed.
                icons.putAll(AppUtils.loadAppIcons(sysPackageManager, ArrayList(launchableApps.keys)))
                System.currentTimeMillis()
                icons.size
            } catch (e: Exception) {
                e.printStackTrace()
                Thread.currentThread().interrupt()
            } finally {
                initLatch.countDown()
            }
        }


    }

    /**
     * Listens for package additions and removals; each event carries the package name in a
     * package-scheme data URI.
     */
    private fun registerAppReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addDataScheme("package")
        val appContext = BaseApplication.context
        appContext.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent == null) {
                    return
                }
                // Moves the package-manager work off the thread that delivers the broadcast.
                ExecutorHolder.executor.execute { handlePackageEvent(intent) }
            }

            private fun handlePackageEvent(intent: Intent) {
                if (TextUtils.equals(intent.action, Intent.ACTION_PACKAGE_ADDED)) {
                    // For the data "package:com.example", schemeSpecificPart is "com.example".
                    val dataString = intent.data?.schemeSpecificPart ?: return
                    if (!TextUtils.isEmpty(dataString)) {
                        synchronized(lock) {
                            try {
                                // If this lookup throws, the event is dropped and the maps stay
                                // unchanged.
                                val appInfo = sysPackageManager.getApplicationInfo(dataString, PackageManager.GET_META_DATA)
                                registerPackage(appInfo)
                            } catch (e: Throwable) {
                            }

                        }
                    }
                } else if (TextUtils.equals(intent.action, Intent.ACTION_PACKAGE_REMOVED)) {
                    val dataString = intent.data?.schemeSpecificPart ?: return
                    if (!TextUtils.isEmpty(dataString)) {
                        synchronized(lock) {
                            installedApps.remove(dataString)
                            labels.remove(dataString)
                            launchableApps.remove(dataString)
                        }
                    }
                }
            }
        }, filter)
    }

    /**
     * Always records the package in installedApps, adds it to launchableApps only when it has a
     * launch intent, and stores its label either way.
     */
    private fun registerPackage(packageInfo: ApplicationInfo?) {
        if (packageInfo == null) {
            return
        }
        try {
            installedApps[packageInfo.packageName] = packageInfo
            var completedZygoteApps = false
            try {
                // A RuntimeException here marks the package as not launchable, but its label is
                // still stored.
                completedZygoteApps = sysPackageManager.getLaunchIntentForPackage(packageInfo.packageName) != null
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }

            if (completedZygoteApps) {
                launchableApps[packageInfo.packageName] = packageInfo
            }
            labels[packageInfo.packageName] = sysPackageManager.getApplicationLabel(packageInfo).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Blocks until all three stages finish, then returns a copy of the icons. The copy is made in
     * finally, so an interrupted wait returns whatever icons have loaded so far, with the
     * interrupt flag set again.
     */
    fun awaitIcons(): HashMap<String, Drawable> {
        val allIcons = HashMap<String, Drawable>()
        try {
            initLatch.await()
        } catch (e: Exception) {
            e.printStackTrace()
            Thread.currentThread().interrupt()
        } finally {
            allIcons.putAll(icons)
        }
        return allIcons
    }

    /**
     * Reads straight from the package manager without touching the cache, and returns null when
     * the lookup throws, for example for an unknown package.
     */
    fun fetchIcon(packageName: String): Drawable? {
        try {
            var icon: Drawable = sysPackageManager.getApplicationIcon(packageName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (icon is AdaptiveIconDrawable) {
                    // On API 26 and above, an adaptive icon is drawn into an ARGB_8888 bitmap and
                    // wrapped as a BitmapDrawable.
                    icon = BitmapDrawable(null, DrawableUtils.drawableToBitmap(icon, Bitmap.Config.ARGB_8888))
                }
            }
            return icon
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    fun getIcon(packageName: String?): Drawable? {
        if (packageName == null) {
            return null
        }
        // Use the cache only once every loading stage has finished
        return if (initLatch.getCount() == 0L) {
            // A package missing from the cache, such as one installed after loading, falls back to
            // a direct lookup.
            icons[packageName] ?: fetchIcon(packageName)
        } else {
            fetchIcon(packageName)
        }
    }

    /**
     * Queries the package manager on every call instead of using the cache, and returns an empty
     * list on failure.
     */
    fun getInstalledApps(): ArrayList<ApplicationInfo> {
        var appInfos: ArrayList<ApplicationInfo> = ArrayList()
        try {
            appInfos.addAll(sysPackageManager.getInstalledApplications(PackageManager.GET_META_DATA))
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
        }

        return appInfos
    }

    /**
     * Names of the packages with a launcher entry found so far.
     */
    fun getLaunchableApps(): List<String> = ArrayList(launchableApps.keys)

    /**
     * Returns the map's live key view, so later additions and removals show through it.
     */
    fun getInstalledPackageNames(): Set<String> = installedApps.keys

    init {
        // Loading is queued before the receiver is registered; both happen on the object's first
        // access.
        ExecutorHolder.executor.execute(Runnable { init() })
        registerAppReceiver()
    }
}
