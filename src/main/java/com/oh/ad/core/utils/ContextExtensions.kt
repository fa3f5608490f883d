package com.oh.ad.core.utils

/** The app's versionName from its package info, or "" when it can't be read. */
fun android.content.Context.getAppVersionName(): String = try {
    // A null versionName also gives ""; catching Throwable covers a package that can't be found.
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""
} catch (e: Throwable) {
    ""
}
