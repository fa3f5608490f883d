package com.google.common.base

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.oh.app.ExecutorHolder
import com.oh.app.modules.settings.SettingActivity
import com.oh.app.packagemanager.AppLabelTask
import com.oh.app.packagemanager.IconLoadTask
import com.oh.app.packagemanager.LaunchableAppFilterTask
import com.oh.framework.app.base.BaseApplication
import java.io.InputStream
import java.util.concurrent.Callable
import javax.crypto.BadPaddingException
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.analytics.Analytics
import com.oh.ad.core.base.AdLoader
import com.oh.ad.core.base.TimedAd

/**
 * The app's shared helpers: resources, unit conversion,
 * config look-ups, streams and the parallel package-manager loaders.
 */
object AppUtils {
    /**
     * A getter, so each call reads BaseApplication.appContext anew instead of keeping the value
     * from the first use.
     */
    private val context get() = BaseApplication.appContext

    /** Colour of a colour resource. */
    @JvmStatic
    fun getColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** Text of a string resource. */
    @JvmStatic
    fun getString(stringRes: Int): String = context.getString(stringRes)

    /** dp to whole pixels. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = floatDpToPx(dp.toFloat()).toInt()

    /** dp to pixels, as a Float. */
    @JvmStatic
    fun dpToPxFloat(dp: Int): Float = floatDpToPx(dp.toFloat())

    /** dp to pixels. */
    @JvmStatic
    fun floatDpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** dp to whole pixels, from a Float. */
    @JvmStatic
    fun floatDpToIntPx(dp: Float): Int = floatDpToPx(dp).toInt()

    /** ContentResolver.call on the app's context. */
    @JvmStatic
    fun callProvider(uri: Uri, method: String, arg: String?, extras: Bundle?): Bundle? =
        context.contentResolver.call(uri, method, arg, extras)

    /** A value at a path of nested maps, or null where the path breaks off. */
    @JvmStatic
    fun valueAtPath(map: Map<String, Any?>?, vararg path: String): Any? {
        // An empty path returns the map itself, which may be null.
        var value: Any? = map
        for (key in path) {
            // A missing key, a null value or a non-map step all end the walk with null. A null
            // stored at the last key is therefore indistinguishable from an absent one.
            value = (value as? Map<*, *>)?.get(key) ?: return null
        }
        return value
    }

    /**
     * Opens the app's encrypted content with its key. The cipher and keys are not part of this
     * source, so it fails as a wrong key would and each caller's fallback runs.
     */
    @JvmStatic
    fun <T> decrypt(key: String, input: InputStream): T {
        // The stream is closed before throwing, so callers need not close it on this path.
        input.close()
        throw BadPaddingException("cannot decrypt with key ${key.length} chars long")
    }

    /** Reads a stream to the end as UTF-8 text and closes it. */
    @JvmStatic
    fun readText(input: InputStream): String = input.use { it.readBytes().toString(Charsets.UTF_8) }

    /** Launchable apps among [apps], by package name, checked in parallel slices. */
    @JvmStatic
    fun filterLaunchableApps(pm: PackageManager, apps: List<ApplicationInfo>): Map<String, ApplicationInfo> =
        inSlices(apps.size) { start, end -> LaunchableAppFilterTask(pm, apps, start, end) }

    /** Labels of [apps], by package name, loaded in parallel slices. */
    @JvmStatic
    fun loadAppLabels(pm: PackageManager, apps: List<ApplicationInfo>): Map<String, String> =
        inSlices(apps.size) { start, end -> AppLabelTask(pm, apps, start, end) }

    /** Icons of [packages], by package name, loaded in parallel slices. */
    @JvmStatic
    fun loadAppIcons(pm: PackageManager, packages: List<String>): Map<String, Drawable> =
        inSlices(packages.size) { start, end -> IconLoadTask(pm, packages, start, end) }

    @Suppress("UNCHECKED_CAST")
    private fun <V> inSlices(size: Int, task: (Int, Int) -> Callable<Any>): Map<String, V> {
        val result = HashMap<String, V>()
        // Splits the list into at most four slices. For example, size 10 gives slices of 3, which
        // start at 0, 3, 6 and 9 and end at 2, 5, 8 and 9. A size of 0 gives a slice size of 1 and
        // no tasks, so the result is an empty map.
        val sliceSize = maxOf(1, (size + 3) / 4)
        val futures = (0 until size step sliceSize).map { start ->
            ExecutorHolder.executor.submit(task(start, minOf(start + sliceSize, size) - 1))
        }
        // Blocks until every slice finishes. A failing slice throws here as an ExecutionException.
        // Results are merged in slice order, so a key found twice keeps the later slice's value.
        futures.forEach { result.putAll(it.get() as Map<String, V>) }
        return result
    }

    /**
     * Reports the end of one vendor request: [result] is 1 ok, 2 aborted, 3 timeout, 4 capped,
     * 6 no adapter, 7 vendor failure.
     */
    @JvmStatic
    fun reportAdRequestComplete(loader: AdLoader, groupIndex: Int, slot: Int, result: Int, elapsedMillis: Long) {
        // The group, slot, result and duration are passed as decimal strings, because the sink
        // takes only strings.
        val config = loader.vendorConfig
        Analytics.report(
            "inner_ad_request_complete",
            "placement", config.placement,
            "ad_id", config.adId,
            "vendor", config.vendorName,
            "group", groupIndex.toString(),
            "slot", slot.toString(),
            "result", result.toString(),
            "duration", elapsedMillis.toString(),
            "cfg_code", OhAdsManager.cfgCode,
            "sdk_code", OhAdsManager.sdkCode
        )
    }

    /** Reports a click on a loaded ad. */
    @JvmStatic
    fun reportAdClick(ad: TimedAd) {
        reportAdEvent("inner_ad_click", ad)
    }

    /** Reports that a loaded ad was shown. */
    @JvmStatic
    fun reportAdShow(ad: TimedAd) {
        reportAdEvent("inner_ad_show", ad)
    }

    /**
     * Click and show events share this key set. The request-complete event adds group, slot,
     * result and duration.
     */
    private fun reportAdEvent(event: String, ad: TimedAd) {
        val config = ad.vendorConfig
        Analytics.report(
            event,
            "placement", config.placement,
            "ad_id", config.adId,
            "vendor", config.vendorName,
            "cfg_code", OhAdsManager.cfgCode,
            "sdk_code", OhAdsManager.sdkCode
        )
    }

    /** Tags [intent] with the origin [name], which BaseActivity hands on to the screens it starts. */
    @JvmStatic
    fun putOriginName(intent: android.content.Intent?, name: String) {
        // A null intent is ignored.
        intent?.putExtra("EXTRA_ORIGIN_NAME", name)
    }

    /**
     * The prevent-back dialog of a running scan. Once the callback allows going back the screen
     * just closes; otherwise the dialog asks: the positive button keeps the scan running, the
     * negative one allows going back and closes the screen.
     */
    @JvmStatic
    fun showPreventBackDialog(
        activity: com.oh.framework.app.base.BaseActivity,
        callback: com.oh.app.modules.preventback.PreventBackCallback,
        data: com.oh.app.modules.preventback.data.PreventBackScanData
    ) {
        // Once going back is allowed, the screen closes without showing the dialog.
        if (callback.isEnabled()) {
            activity.finish()
            return
        }
        val dialog = androidx.appcompat.app.AlertDialog.Builder(activity)
            .setTitle(data.title)
            .setMessage(data.content)
            .setPositiveButton(data.positiveButtonText) { _, _ -> callback.onResult(false) }
            .setNegativeButton(data.negativeButtonText) { _, _ ->
                callback.onResult(true)
                // Finishes only after the callback is told, so it sees the result before the
                // screen goes.
                activity.finish()
            }
            .create()
        activity.showDialog(dialog)
    }

    /** The running apps that can be stopped, with their pids and memory use; the boost ignore list is left out. */
    @JvmStatic
    fun stoppableRunningApps(): List<com.oh.memory.ProcessMemoryInfo> {
        // The filter compares package names exactly.
        val ignored = SettingActivity.getIgnoreList(SettingActivity.PREF_KEY_BOOST_IGNORE_LIST)
        return com.oh.memory.MemoryUtils.getRunningApps().filter { it.packageName !in ignored }
    }

    /** Shows characters [start, end) of [text] in the app's primary colour. */
    @JvmStatic
    fun setPrimaryColorSpan(text: android.text.SpannableString, start: Int, end: Int) {
        // The end index is exclusive. With start 2 and end 5, characters 2 to 4 are coloured.
        text.setSpan(android.text.style.ForegroundColorSpan(getColor(com.oh.app.R.color.primary_color)), start, end,
            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
