/*
 * Records, once per process, the installed version name together with the version name and
 * timestamp seen on the first recorded launch. The latter two are kept in the multi-process store
 * "framework_version", so they survive restarts. init runs setupVersionInfo a single time behind
 * double-checked locking, and isAppFirstInstall calls init before comparing the stored first
 * version with the current one. The fields are plain statics and hold their defaults until init
 * has run.
 */
package com.oh.framework.app.versioncontrol

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.oh.bb.mmkv.KvStore
import com.oh.framework.app.base.BaseApplication
import com.tencent.mmkv.MMKV

object AppVersionManager {
    /**
     * Read from the package manager on each setup, or "0.0.0" when that lookup throws.
     */
    @JvmField
    var versionName: String? = null
    /**
     * Version name stored on the first recorded launch; it equals versionName until the app is
     * updated, e.g. a first "1.0" against a current "1.2" means an update happened.
     */
    var firstVersionName: String? = null
    @JvmField
    var firstInstallTime: Long = 0

    /**
     * Volatile so the unlocked check in init sees a write made under the lock by another thread.
     */
    @Volatile
    var initialized = false

    @JvmStatic
    fun init() {
        if (initialized) {
            return
        }
        synchronized(AppVersionManager::class.java) {
            if (initialized) {
                return
            }
            // The flag is set before setup runs, so later calls return at once even if
            // setupVersionInfo throws.
            initialized = true
            setupVersionInfo()
        }
    }

    /**
     * True while the installed version is still the first one (no update since); reads the
     * version info first, so firstInstallTime is set after this call.
     */
    @JvmStatic
    fun isAppFirstInstall(): Boolean {
        init()
        return TextUtils.equals(firstVersionName, versionName)
    }

    @Suppress("Deprecation")
    fun setupVersionInfo() {
        val context: Context = BaseApplication.appContext
        val defaultStore: KvStore = KvStore.defaultInstance
        val versionStore: KvStore = KvStore.openMultiProcess("framework_version")
        var hasLaunched = false
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            versionName = "0.0.0"
        }
        try {
            val mmkv: MMKV? = versionStore.mmkv
            if (mmkv != null) {
                // Only the presence of the key matters; if the store or the lookup fails,
                // hasLaunched stays false and this launch is treated as the first.
                hasLaunched = mmkv.contains("HAS_LAUNCHED")
            }
        } catch (e: Throwable) {
        }
        if (!hasLaunched) {
            versionStore.putBoolean("HAS_LAUNCHED", true)
            val application: Application = BaseApplication.instance
            // Counts created minus destroyed activities and unregisters itself when the count
            // drops back to zero; the callbacks record nothing else.
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                private var activityCount = 0
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    activityCount++
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    if (--activityCount == 0) {
                        application.unregisterActivityLifecycleCallbacks(this)
                    }
                }
            })
        }
        firstVersionName = versionStore.getString("FIRST_VERSION_NAME", "")
        // An empty value means no first version was stored yet, so the current one is saved.
        if (TextUtils.isEmpty(firstVersionName)) {
            firstVersionName = versionName
            versionStore.putString("FIRST_VERSION_NAME", versionName)
        }
        firstInstallTime = versionStore.getLong("FIRST_INSTALL_TIME", 0)
        // 0 marks a missing entry; the first setup stores the current wall-clock time and later
        // launches reuse it.
        if (firstInstallTime == 0L) {
            firstInstallTime = System.currentTimeMillis()
            versionStore.putLong("FIRST_INSTALL_TIME", firstInstallTime)
        }
    }
}
