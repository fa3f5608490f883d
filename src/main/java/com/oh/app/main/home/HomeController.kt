/*
 * Drives the home screen: it fills a list of cleaning cards, ties the collapsing app bar to the
 * header's scan view and background colors, and picks a header state from the antivirus status.
 * The constructor builds the adapter and listeners, then calls refreshState, which chooses a
 * state, applies colors through setGarbageMode and, at most once per controller, posts an
 * automatic scan. startScan and finishScan form a timed sequence on the main looper: the scan
 * animation runs for one second, then the header fades to the danger colors. currentColor and
 * targetColor are shared between those methods and the app bar listener, which blends them while
 * scrolling.
 */
package com.oh.app.main.home

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.common.base.AppUtils
import com.oh.app.R
import com.oh.app.databinding.JunkMainBinding
import com.oh.app.main.home.view.JunkGradientView
import com.oh.app.modules.ModuleNavigator
import com.oh.app.modules.antivirus.AntivirusStatus
import com.oh.app.modules.settings.SettingActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import kotlin.math.abs

class HomeController(
    private val activity: Activity,
    private val binding: JunkMainBinding,
) {
    /**
     * Items in the adapter list.
     */
    private val items = ArrayList<AbstractFlexibleItem<*>>()

    /**
     * No garbage color.
     */
    private val noGarbageColor = AppUtils.getColor(R.color.main_no_garbage_color_dark)

    /**
     * No garbage color, transparent.
     */
    private val noGarbageColorTransparent = AppUtils.getColor(R.color.main_no_garbage_color_dark_transparent)

    /**
     * Has garbage color.
     */
    private val hasGarbageColor = AppUtils.getColor(R.color.main_has_garbage_color_dark)

    /**
     * Has garbage color, transparent.
     */
    private val hasGarbageColorTransparent = AppUtils.getColor(R.color.main_has_garbage_color_dark_transparent)

    /**
     * Current color.
     */
    private var currentColor = noGarbageColorTransparent

    /**
     * Target color.
     */
    private var targetColor = noGarbageColor

    /**
     * Evaluator for blending colors.
     */
    private val argbEvaluator = ArgbEvaluator()

    /**
     * Main-looper handler, so the delayed finishScan runs on the UI thread along with the view
     * updates it makes.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Starts at -1, which no computed state equals, so the first refreshState call always applies
     * its state; later calls with an unchanged state return early.
     */
    private var lastState = -1

    /**
     * Only ever set to true in this class, so the automatic scan in state 0 is posted at most once
     * for the life of this controller.
     */
    private var autoScanPending = false

    private lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<*>>

    private lateinit var junkItem: JunkItem
    private lateinit var bigFileItem: StorageCleanItem
    private lateinit var antivirusItem: AntivirusItem

    /**
     * Cards are added in display order and the adapter is filled before the listeners are
     * attached; refreshState comes last because it touches the adapter and the header view set up
     * above.
     */
    init {
        adapter = FlexibleAdapter<AbstractFlexibleItem<*>>(items)
        binding.list.setLayoutManager(SmoothScrollLinearLayoutManager(activity))
        binding.list.setAdapter(adapter)
        binding.list.setHasFixedSize(true)
        junkItem = JunkItem(activity)
        items.add(junkItem)
        val headerItem = StorageCleanHeadItem(activity)
        items.add(headerItem)
        bigFileItem = StorageCleanItem(activity, "MODULE_STORAGE_BIG_FILE_CLEAN")
        items.add(bigFileItem)
        items.add(DuplicatePhotoItem(activity))
        items.add(UselessApkItem(activity))
        antivirusItem = AntivirusItem(activity)
        items.add(antivirusItem)
        items.add(MiscItem(activity))
        adapter.updateDataSet(items, false)
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            "onOffsetChanged: $verticalOffset"
            // Past this offset the header is in its collapse transition, and the container color
            // becomes a blend instead of the fixed currentColor.
            val edge = AppUtils.floatDpToIntPx(-219.66f)
            if (verticalOffset < edge) {
                // Progress runs from 1 at the edge down to 0 at an offset of -264 dp, since 264 -
                // 219.66 = 44.34; for example an offset of about -242 dp gives 22 / 44.34, roughly
                // 0.5.
                val transitionProgress = (AppUtils.dpToPx(264) + verticalOffset).toFloat() / AppUtils.floatDpToIntPx(44.34f)
                binding.junkView.setBackgroundAlpha(transitionProgress)
                // With fraction 1 - progress the color is currentColor at progress 1 and
                // targetColor at progress 0, so the container reaches the solid color as the bar
                // fully collapses.
                binding.container.setBackgroundColor(argbEvaluator.evaluate(1f - transitionProgress, currentColor, targetColor) as Int)
            } else {
                binding.junkView.setBackgroundAlpha(1.0f)
                binding.container.setBackgroundColor(currentColor)
            }
            binding.junkView.let { jv ->
                val abs = abs(verticalOffset).toFloat()
                jv.scanView.translationY = abs
                // Beyond 120 dp this block is skipped, and the scan view keeps the last scale and
                // alpha it was given.
                if (abs < AppUtils.dpToPx(120)) {
                    val scale = 1 - (abs / AppUtils.dpToPxFloat(120))
                    jv.scanView.scaleX = scale
                    jv.scanView.scaleY = scale
                    // Alpha maps scale 1..0.4 onto 1..0; for example 60 dp scrolled gives scale
                    // 0.5 and alpha about 0.17, and past 72 dp (scale below 0.4) the view is fully
                    // transparent.
                    if (scale <= 1f && scale >= 0.4f) {
                        jv.scanView.alpha = (scale - 0.4f) / 0.6f
                    } else {
                        jv.scanView.alpha = 0f
                    }
                }
            }
        })
        binding.image.setOnClickListener {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
        }
        binding.junkView.setCleanButtonOnClickListener {
            ModuleNavigator.openAntivirus(activity)
        }
        refreshState()
    }

    /**
     * Sets the header gradient and texts, the root background and the color pair the app bar
     * listener blends: currentColor is the transparent variant shown while expanded, targetColor
     * the solid one shown when collapsed.
     */
    private fun setGarbageMode(hasGarbage: Boolean) {
        if (hasGarbage) {
            // Switch to the danger state.
            binding.junkView.setDangerState(true)
            targetColor = hasGarbageColor
            currentColor = hasGarbageColorTransparent
            binding.root.setBackgroundColor(targetColor)
        } else {
            // Switch to the safe state.
            binding.junkView.setDangerState(false)
            targetColor = noGarbageColor
            currentColor = noGarbageColorTransparent
            binding.root.setBackgroundColor(targetColor)
        }
    }

    /**
     * State is 2 when AntivirusStatus reports danger, otherwise 1 when the last scan lies within
     * 1,800,000 ms, otherwise 0; a missing scan time reads as 0 and so lands in state 0. A
     * non-empty threat list then forces state 1 over any of these and zeroes the stored clean
     * time.
     */
    fun refreshState() {
        val state = when {
            AntivirusStatus.isDangerous() -> 2
            // 上次扫描时间在30分钟以内
            System.currentTimeMillis() - AntivirusStatus.preferences.getLong("PREF_KEY_LAST_SCAN_TIME", 0L) <= 30 * 1000 * 60 -> 1
            else -> 0
        }.let {
            if (AntivirusStatus.threatList.isNotEmpty()) {
                // 只要有风险，清理时间就被重置
                AntivirusStatus.preferences.putLong("PREF_KEY_LAST_CLEAN_TIME", 0L)
                1
            } else {
                it
            }
        }
        if (lastState == state) {
            return
        }
        lastState = state
        when (state) {
            0 -> {
                setGarbageMode(false)
                if (autoScanPending) {
                    return
                }
                autoScanPending = true
                // Posting defers the scan until after the current pass of the message queue
                // instead of starting animations inside the constructor's call.
                binding.root.post {
                    // Not scanned recently, scan it automatically.
                    startScan()
                }
            }
            1 -> {
                setGarbageMode(true)
                binding.junkView.setScanState(1)
            }
            2 -> {
                setGarbageMode(false)
                binding.junkView.setScanState(2)
            }
        }
        // Rebinds the cards with the same list so their views reflect the new state.
        adapter.updateDataSet(items, false)
    }

    /**
     * Starts the scanning.
     */
    private fun startScan() {
        val junkView = binding.junkView
        junkView.scanStarted = true
        junkView.scanView.binding.resultView.setVisibility(View.GONE)
        junkView.scanView.binding.descText.setText("Scanning")
        junkView.animator.start()
        handler.postDelayed({
            finishScan()
        }, 1000)
    }

    /**
     * Finish the scanning.
     */
    private fun finishScan() {
        // Animates the header gradient from the safe to the danger colors over 150 ms; a fresh
        // array is passed because the blend writes into it.
        binding.junkView.gradientView.run {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 150
                interpolator = LinearInterpolator()
                val m_colors = intArrayOf(safeStartColor, safeCenterColor, safeEndColor)
                addUpdateListener { JunkGradientView.updateGradientColors(m_colors, this@run, this) }
                start()
            }
        }
        val scanView = binding.junkView.scanView
        scanView.binding.actionButton.setText(scanView.context.getString(
                R.string.antivirus_home_item_action))
        scanView.binding.actionButton.setTextColor(ContextCompat.getColor(scanView.getContext(),
                R.color.main_has_garbage_color_dark))
        // In parallel, fades the root background from the no-garbage to the has-garbage color over
        // the same 150 ms.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 150
            interpolator = LinearInterpolator()
            addUpdateListener {
                binding.root.setBackgroundColor(argbEvaluator.evaluate(it.animatedFraction, noGarbageColor, hasGarbageColor) as Int)
            }
            start()
        }
        // Set right away, not at animation end, so any app bar scroll afterwards blends toward the
        // danger colors.
        targetColor = hasGarbageColor
        currentColor = hasGarbageColorTransparent
    }
}
