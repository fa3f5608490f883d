/*
 * Holds the application and its context in static fields, set in attachBaseContext so they exist
 * before onCreate. Other classes read appContext, which throws if it is read before then. onCreate
 * stops early in a foreign process. Otherwise it gives WebView a per-process data directory on
 * Android P and above, sets up storage and version handling, and configures analytics. Analytics
 * starts only if a stored flag allows it, and the session manager starts only in the main process.
 * The cast requires the concrete class to be an OptApplication.
 */
package com.oh.framework.app.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import com.oh.app.OptApplication
import com.oh.bb.mmkv.KvStore
import com.oh.framework.analytics.AnalyticsInitializer
import com.oh.framework.app.session.SessionManager
import com.oh.framework.app.versioncontrol.AppVersionManager
import com.oh.framework.utils.ProcessUtils

@SuppressLint("StaticFieldLeak")
abstract class BaseApplication : Application() {
    companion object {
        lateinit var instance: BaseApplication
        lateinit var appContext: Context

        /**
         * Renaming the getter avoids a JVM signature clash with the JvmStatic getContext() below.
         */
        @get:JvmName("context")
        val context: Context
            get() = appContext

        @JvmStatic
        fun getContext(): Context = appContext
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Throws if the framework passes a null context.
        appContext = base!!
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        // When isForeignProcess() is true, all following initialisation is skipped for this process.
        if ((this as OptApplication).isForeignProcess()) {
            return
        }

        // 多进程 WebView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = ProcessUtils.getCurrentProcessName()
            // From Android P, each process using WebView needs its own data directory suffix, set
            // before any WebView is created there.
            if (!TextUtils.equals(packageName, processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }


        // 初始化存储组件
        KvStore.appContext = applicationContext
        // 版本信息处理
        AppVersionManager.init()
        // 统计数据初始化
        AnalyticsInitializer.application = this
        // Debug is true only in the main process.
        AnalyticsInitializer.debug = TextUtils.equals(ProcessUtils.getCurrentProcessName(), packageName)

        // IS_GRANTED defaults to false, so analytics stays off until it has been stored as true in
        // the multi-process store.
        if (KvStore.openMultiProcess("framework_analytics").getBoolean("IS_GRANTED", false)) {
            AnalyticsInitializer.init()
        }

        if (TextUtils.equals(ProcessUtils.getCurrentProcessName(), packageName)) {
            SessionManager.start()
        }
    }
}
