/*
 * Shows a battery-saving animation, or skips straight to a done page when a clean finished less
 * than two minutes ago according to the multi-process battery saver store. For a fresh run, a
 * background coroutine gathers package names, trying running processes first, then launchable
 * apps, then installed packages. It loads their icons as bitmaps and takes up to three palette
 * colours per icon. It then switches to the main thread to hand the bitmaps and colours to the
 * bubble view, with a callback attached. The public animator update hooks drive the count text,
 * its scale and the cleaning progress. showDonePage formats the saved time, opens DonePageActivity
 * and finishes this screen.
 */
package com.oh.app.modules.battery

import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.palette.graphics.Palette
import com.oh.app.ExecutorHolder
import com.oh.app.R
import com.oh.app.databinding.CleaningAnimationBinding
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.app.packagemanager.AppInfoCache
import com.oh.bb.mmkv.KvStore
import com.oh.device.statusbar.StatusBarTintHelper
import com.oh.device.utils.DisplayUtils
import com.oh.framework.analytics.AnalyticsLogger
import com.oh.framework.app.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.math.ceil

class BatteryActivity : BaseActivity() {

    lateinit var binding: CleaningAnimationBinding
    /**
     * Written and read from the main thread, the coroutine and an executor thread, so it is
     * volatile to keep writes visible across them.
     */
    @Volatile
    var cancelCallback: CancelListener? = null
    @Volatile
    var bubblesReady = false
    var bubbleCount = 0
    var pageCount = 0
    var tickCount = 0
    var progress = 0f
    val delayMillis: Long = 200L

    /**
     * Called once the bubble colours are ready, so that a pending colour callback can stop.
     */
    interface CancelListener {
        fun cancel()
    }

    /**
     * super is not called, so the back key does nothing here and only tvFinish closes the screen.
     */
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = CleaningAnimationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarTintHelper.of(this).apply {
            makeTransparent()
            addShadow()
        }
        // The status bar is made transparent, so the root is padded by its height to keep content
        // below it.
        binding.root.setPadding(0, StatusBarTintHelper.statusBarHeight, 0, 0)
        binding.tvFinish.setOnClickListener(::onBackClick)


        val lastCleanTime = KvStore.openMultiProcess("PREF_FILE_NAME_BATTERY_SAVER").getLong("PREF_KEY_BATTERY_CLEAN_TIME", 0L)
        // A clean within the last two minutes goes straight to the done page
        val isSessionCleaned = System.currentTimeMillis() - lastCleanTime < 2 * 60 * 1000L
        if (isSessionCleaned) {
            binding.cleaningView.progress = 100f
            val phoneExtraLeft = KvStore.openMultiProcess("PREF_FILE_NAME_BATTERY_SAVER").getLong("PREF_KEY_CLEAN_LAST_SAVE_TIME", 0L)
            showDonePage(phoneExtraLeft)
        } else {
            AnalyticsLogger.logEvent("wr_donghua", "play", "battery")
            binding.rippleView.startAnimation()
            // Package lookup, icon loading and palette extraction run off the main thread; only
            // view updates return to Main.
            CoroutineScope(Dispatchers.Default).launch {
                var packageNames: List<String> = MonitorApiV1.getRunningApp().map { it.processName }.toList()
                if (packageNames.isEmpty()) {
                    packageNames = AppInfoCache.getLaunchableApps()
                }
                if (packageNames.isEmpty()) {
                    packageNames = AppInfoCache.getInstalledPackageNames().toList()
                }
                if (packageNames.isEmpty()) {
                    finish()
                    return@launch
                }
                // There is one slot per package name, prefilled with white, black and gray. An
                // icon that fails to load or yields no swatches keeps this default set.
                val bubbleColorsList = AtomicReferenceArray<IntArray>(packageNames.size).apply {
                    for (i in 0 until length()) {
                        this[i] = intArrayOf(Color.WHITE, Color.BLACK, Color.GRAY)
                    }
                }
                var bitmaps = ArrayList<Bitmap?>()
                bitmaps = packageNames.run {
                    if (packageNames.size > 10) {
                        subList(0, 9)
                    } else {
                        this
                    }
                }.mapTo(bitmaps) {
                    // A package with no application info or icon adds a null entry instead of
                    // being dropped, so bitmap indices stay aligned with colour slots.
                    try {
                        val applicationInfo = packageManager.getApplicationInfo(it, PackageManager.GET_META_DATA)
                        DisplayUtils.drawableToBitmap(applicationInfo.loadIcon(packageManager))
                    } catch (e: Exception) {
                        null
                    }
                }

                bitmaps.forEachIndexed { index, bitmap ->
                    try {
                        if (bitmap != null) {
                            val palette = Palette.from(bitmap).maximumColorCount(3).generate()
                            // Null swatches become white; an empty swatch list leaves the slot's
                            // defaults untouched.
                            val colors = palette.swatches.map { it?.rgb ?: Color.WHITE }.toIntArray()
                            if (colors.isNotEmpty()) {
                                bubbleColorsList[index] = colors
                            }
                        }
                    } catch (ignore: Exception) {
                    }
                }

                bubblesReady = true
                (cancelCallback)?.cancel()
                withContext(Dispatchers.Main) {
                    bubbleCount = bitmaps.size
                    // Four bubbles per page, rounded up: 9 bubbles give 9 / 4 = 2.25, so 3 pages,
                    // and 0 bubbles give 0 pages.
                    pageCount = ceil(bubbleCount / 4F).toInt()
                    binding.iconToBubbleView.setAnimatorListener(BatteryBubbleCallback(this@BatteryActivity, bitmaps))
                    if (bubblesReady) {
                        binding.iconToBubbleView.startBubbleAnimation(bitmaps, bubbleColorsList)
                    } else {
                        cancelCallback = BubbleColorsCallback(this@BatteryActivity, bitmaps, bubbleColorsList)
                        // The worker waits delayMillis, then clears the callback and starts the
                        // animation on the UI thread only if the colours are still not flagged
                        // ready.
                        ExecutorHolder.executor.execute {
                            Thread.sleep(delayMillis)
                            if (!bubblesReady) {
                                cancelCallback = null
                                runOnUiThread {
                                    binding.iconToBubbleView.startBubbleAnimation(bitmaps, bubbleColorsList)
                                }
                            }
                        }
                    }
                    AnalyticsLogger.logEvent("BatterySaver_PowerAnim_Viewed", null)
                }
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    fun onScaleAnimationUpdate(animator: ValueAnimator) {
        // The cast assumes the animator produces Float values; any other type throws.
        val scale = animator.animatedValue as Float
        binding.tvOptimizedCount.scaleX = scale
        binding.tvOptimizedCount.scaleY = scale
    }

    fun onCountAnimationUpdate(animator: ValueAnimator) {
        // The cast assumes the animator produces Int values.
        val count = animator.animatedValue as Int
        binding.tvOptimizedCount.text = count.toString()
    }

    fun onProgressAnimationUpdate(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        binding.cleaningView.progress = progress
    }

    fun showDonePage(phoneExtraLeft: Long) {

        // Returns early while finishing, so a second call opens no second done page.
        if (isFinishing) return

        // min is the total in whole minutes; sec holds the minutes left over after whole hours.
        // For 5,400,000 ms, min is 90, hour is 1 and sec is 30, which gives "01" and "30".
        val min = phoneExtraLeft / (60 * 1000)
        val sec = min % 60
        val hour = min / 60

        val hourStr = if (hour >= 10) hour.toString() else "0${hour}"
        val minStr = if (sec >= 10) sec.toString() else "0${sec}"

        val params = DonePageParam(
                resources.getString(R.string.battery_optimized),
                String.format(
                        resources.getString(R.string.battery_optimized_result),
                        hourStr,
                        minStr
                )
        )

        val intent = Intent(this, DonePageActivity::class.java)
        intent.putExtra("EXTRA_DONE_PAGE_PARAM", params)
        // Reuses an existing DonePageActivity in the task and clears anything above it. With no
        // transition animation, this screen finishes behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }
}
