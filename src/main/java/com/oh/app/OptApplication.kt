package com.oh.app

import android.text.TextUtils
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.analytics.Analytics
import com.oh.ad.core.analytics.AnalyticsSink
import com.oh.app.modules.uninstallchecker.UninstallChecker
import com.oh.app.smartnews.ScreenStateMonitor
import com.oh.framework.analytics.AnalyticsLogger
import com.oh.framework.app.base.BaseApplication
import com.oh.framework.utils.ProcessUtils

/**
 * The app's Application. BaseApplication.onCreate does the shared start-up in each of the app's
 * own processes.
 */
class OptApplication : BaseApplication() {

    /**
     * True in a process that is not one of the app's own (its package name, or the package name
     * and a ":" suffix), where no start-up runs.
     */
    fun isForeignProcess(): Boolean {
        val processName = ProcessUtils.getCurrentProcessName()
        // The ":" keeps a different package sharing the prefix from counting as one of the app's
        // processes. For example, "com.a:svc" counts for "com.a", but "com.ab" does not.
        return !TextUtils.equals(processName, packageName) && !processName.startsWith("$packageName:")
    }

    override fun onCreate() {
        super.onCreate()
        // The lock screen, retention events and the ad layer run in the main process only; ad
        // events go to the app's analytics.
        if (TextUtils.equals(ProcessUtils.getCurrentProcessName(), packageName)) {
            ScreenStateMonitor.start(this)
            UninstallChecker.getInstance().checkTwoMinutes()
            UninstallChecker.getInstance().checkFiveMinutes()
            // The sink is set before OhAdsManager.init, so events raised during ad start-up reach
            // AnalyticsLogger.
            Analytics.reporter = object : AnalyticsSink {
                override fun report(event: String, vararg keyAndValue: String) {
                    AnalyticsLogger.logEvent(event, *keyAndValue)
                }
            }
            OhAdsManager.init(this)
        }
    }
}
