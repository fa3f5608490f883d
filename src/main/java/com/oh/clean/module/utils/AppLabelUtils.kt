/*
 * Resolves an app's display label from its package name through PackageManager, caching successful
 * lookups. An empty name returns "" at once. A failed lookup also returns "" and is not cached, so
 * it is retried on the next call.
 */
package com.oh.clean.module.utils

import android.content.pm.PackageManager
import com.oh.framework.app.base.BaseApplication
import java.util.HashMap

object AppLabelUtils {
    private val packageManager = BaseApplication.appContext.packageManager

    /**
     * A plain HashMap with no locking, filled only after a lookup succeeds.
     */
    private val labelCache = HashMap<String, String>()

    fun getAppLabel(packageName: String): String {
        if (packageName.isEmpty()) {
            return ""
        }
        if (labelCache.containsKey(packageName)) {
            return labelCache[packageName]!!
        } else {
            var label = ""
            try {
                label = packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString()
                labelCache[packageName] = label
            } catch (throwable: Throwable) {
            }
            return label
        }
    }
}
