/*
 * Drives an antivirus scan screen: on create it either starts a scan through ScanServiceManager or
 * skips it, and on start it plays a timed sequence of row animations while results arrive.
 * startAnimations builds one AnimatorSet of staggered progress, slide and fade animators for five
 * rows, plus an endless shield-dot blink and a scan-line sweep; onStop cancels them. The virus row
 * stops at half progress; startProgress later takes it from initialProgress to full and the
 * percentage from scanProgress to 100, using threatApps to add to the count. handleScanFinish then
 * opens either a safe done page or the detail screen, depending on AntivirusStatus.scanCount.
 */
package com.oh.app.modules.antivirus

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import com.example.libsecurity.OHAVLAppInfo
import com.example.libsecurity.ScanServiceManager
import com.example.libsecurity.SecurityService
import com.google.common.base.AppUtils
import com.oh.app.R
import com.oh.app.databinding.AntivirusScanBinding
import com.oh.app.modules.antivirus.view.AntivirusProgressBar
import com.oh.app.modules.antivirus.view.AntivirusTickView
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.app.modules.preventback.PreventBackCallback
import com.oh.app.modules.preventback.data.PreventBackScanData
import com.oh.bb.mmkv.KvStore
import com.oh.device.statusbar.StatusBarTintHelper
import com.oh.framework.analytics.AnalyticsLogger
import com.oh.framework.app.base.BaseActivity
import java.util.concurrent.atomic.AtomicBoolean

class AntivirusScanActivity : BaseActivity(), PreventBackCallback {
    /**
     * Matches the 0.5 end value of the virus row's first progress animator in startAnimations, so
     * startProgress resumes the bar from the point where the first phase left it.
     */
    var initialProgress = 0.5f
    /**
     * Upper and lower alpha bounds for the shield dots in setDotAlpha; a dot swings between 0.4
     * and 1.0.
     */
    val maxAlpha = 1.0f
    val minAlpha = 0.4f
    lateinit var animatorSet: AnimatorSet
    lateinit var binding: AntivirusScanBinding
    lateinit var blinkAnim: ValueAnimator
    /**
     * True only between onStart and onStop; startProgress and handleScanFinish do nothing while it
     * is false.
     */
    var isActive = false
    /**
     * Last value shown by the percentage label, written per frame in startAnimations;
     * startProgress continues counting from it up to 100.
     */
    var scanProgress = 0
    /**
     * Set in startProgress when threatApps is non-empty; the virus row then ends with the danger
     * image instead of the tick.
     */
    var hasThreats = false
    var startTime: Long = 0L
    val linearInterpolator = LinearInterpolator()
    /**
     * Cleared when any danger-sign animation ends. Later danger marks still become visible, but
     * they no longer start the pop and colour animation, and a running animation stops recolouring
     * the header.
     */
    var showDangerSign = AtomicBoolean(true)
    var scanAnimator: ValueAnimator? = null
    /**
     * Length in animation units of one phase of a dot's four-phase cycle in setDotAlpha.
     */
    val dotCycleLength = 280
    /**
     * Read by startProgress to add to the scan count, and handed to AntivirusStatus.threatList
     * when the scan finishes with threats.
     */
    val threatApps = ArrayList<OHAVLAppInfo>()
    val scanDoneFlag = AtomicBoolean(false)
    val threatFoundFlag = AtomicBoolean(false)

    /**
     * Stores the prevent-back dialog's answer; isEnabled reports it back through
     * PreventBackCallback.
     */
    override fun onResult(isPrevent: Boolean) {
        preventBack = isPrevent
    }

    var preventBack = false

    override fun isEnabled() = preventBack

    /**
     * Super is not called, so Back never closes the screen directly; it only shows the
     * prevent-back dialog.
     */
    override fun onBackPressed() {
        AppUtils.showPreventBackDialog(
            this,
            this,
            PreventBackScanData(
                "RiskScan",
                "Risk scan is about to finish",
                "There might be risks, continue scan?",
                "CONTINUE",
                "CANCEL"
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            AntivirusScanBinding.bind(layoutInflater.inflate(R.layout.activity_antivirus_scan, null, false))
        setContentView(binding.root)
        val statusBarTintHelper = StatusBarTintHelper.of(this)
        statusBarTintHelper.makeTransparent()
        statusBarTintHelper.addShadow()
        binding.constraintOne.setPadding(0, StatusBarTintHelper.statusBarHeight, 0, 0)
        setSupportActionBar(binding.toolbar)
        val lastCleanTime = AntivirusStatus.preferences.getLong(
            "PREF_KEY_LAST_CLEAN_TIME",
            0L
        )
        // Run a fresh scan unless the last clean was less than 30 minutes ago
        if (lastCleanTime == 0L || System.currentTimeMillis() - lastCleanTime >= 30 * 60 * 1000L) {
            val scanListener = AntivirusScanListener(this)
            // The listener is registered before either branch, so results from an already bound
            // service or from a newly bound one both reach this activity.
            ScanServiceManager.listener = scanListener
            if (ScanServiceManager.service != null) {
                // startScan is run on a new background thread, so whatever work it does stays off
                // the main thread.
                Thread(Runnable { ScanServiceManager.startScan() }).start()
            } else {
                try {
                    val intent = Intent(this, SecurityService::class.java)
                    // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is
                    // not running.
                    bindService(intent, ScanServiceManager.connection, 1)
                } catch (error: Throwable) {
                    "scanAllApp() e = $error"
                    // If binding throws, the listener is told the scan failed, so this screen is
                    // not left waiting.
                    scanListener.onScanFailed()
                }
            }
        } else {
            AntivirusStatus.skipScan(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up button gets the same prevent-back dialog as the system Back key.
            // Returning true marks the item as handled, so the default up navigation does not run.
            AppUtils.showPreventBackDialog(
                this,
                this,
                PreventBackScanData(
                    "RiskScan",
                    "Risk scan is about to finish",
                    "There might be risks, continue scan?",
                    "CONTINUE",
                    "CANCEL"
                )
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        isActive = true
        // Posting defers startAnimations until the view hierarchy is attached. Each onStart
        // restarts the whole sequence and resets the scan count to zero.
        binding.root.post {
            startAnimations(this)
        }
    }

    override fun onStop() {
        super.onStop()
        isActive = false
        // The dialog is dismissed only when the activity is being hidden, not when it is
        // finishing.
        if (!isFinishing) {
            dismissDialog()
        }
        // Both lateinit animators are set only inside the posted startAnimations, so they are
        // checked with isInitialized in case onStop runs first.
        if (::animatorSet.isInitialized) {
            animatorSet.cancel()
        }
        scanAnimator?.cancel()
        if (::blinkAnim.isInitialized) {
            blinkAnim.cancel()
        }
    }

    fun updateScanCount() {
        // Fills the scan-count string resource with the current AntivirusStatus.scanCount.
        this@AntivirusScanActivity.binding.scanNumTextView.text = String.format(
            this@AntivirusScanActivity.getResources().getString(R.string.antivirus_scan_num_content),
            AntivirusStatus.scanCount
        )
    }

    // Shield dots alternate between fading in/out and holding at full or minimum alpha
    fun setDotAlpha(elapsed: Int, view: View) {
        // One full cycle is four phases (1120 units): rise, hold at max, fall, hold at min.
        // Example: elapsed 140 is phase 0, fraction 0.5, alpha 0.6·0.5+0.4 = 0.7. Elapsed 700 is
        // phase 2, fraction 0.5, alpha 1.0−0.3 = 0.7.
        val cycle = elapsed / dotCycleLength
        when (cycle % 2) {
            0 -> {
                // The float conversion keeps the remainder fractional: (elapsed % 280) / 280 falls
                // in [0, 1).
                val fraction = elapsed * 1.0f % dotCycleLength / dotCycleLength
                if (cycle % 4 == 0) {
                    view.alpha = (maxAlpha - minAlpha) * fraction + minAlpha
                } else {
                    view.alpha = maxAlpha - (maxAlpha - minAlpha) * fraction
                }
            }
            1 -> {
                if (cycle % 4 == 1) {
                    view.alpha = maxAlpha
                } else {
                    view.alpha = minAlpha
                }
            }
        }
    }

    fun updateShieldDots(animator: ValueAnimator) {
        // blinkAnim runs 0 to 5000 and then back in REVERSE mode, so elapsed also falls and the
        // dots replay their pattern backwards.
        val elapsed = animator.animatedValue as Int
        // Each dot pair has its own start offset so the dots blink out of step. Until elapsed
        // reaches a pair's offset, that pair is not updated and keeps its current alpha.
        if (elapsed >= 780) {
            val time = elapsed - 780
            setDotAlpha(time, binding.innerShieldDot1)
            setDotAlpha(time, binding.innerShieldDot11)
        }
        if (elapsed >= 420) {
            val time = elapsed - 420
            setDotAlpha(time, binding.innerShieldDot2)
            setDotAlpha(time, binding.innerShieldDot12)
        }
        if (elapsed >= 300) {
            val time = elapsed - 300
            setDotAlpha(time, binding.innerShieldDot3)
            setDotAlpha(time, binding.innerShieldDot13)
        }
        if (elapsed >= 640) {
            val time = elapsed - 640
            setDotAlpha(time, binding.innerShieldDot4)
            setDotAlpha(time, binding.innerShieldDot14)
        }
        if (elapsed >= 420) {
            val time = elapsed - 420
            setDotAlpha(time, binding.innerShieldDot5)
            setDotAlpha(time, binding.innerShieldDot15)
        }
        if (elapsed >= 280) {
            val time = elapsed - 280
            setDotAlpha(time, binding.innerShieldDot6)
            setDotAlpha(time, binding.innerShieldDot16)
        }
        if (elapsed >= 780) {
            val time = elapsed - 780
            setDotAlpha(time, binding.innerShieldDot7)
            setDotAlpha(time, binding.innerShieldDot17)
        }
        if (elapsed >= 340) {
            val time = elapsed - 340
            setDotAlpha(time, binding.innerShieldDot8)
            setDotAlpha(time, binding.innerShieldDot10)
        }
        // innerShieldDot9 is the only dot driven alone; every other offset moves two dots.
        if (elapsed >= 760) {
            val time = elapsed - 760
            setDotAlpha(time, binding.innerShieldDot9)
        }
    }

    fun createProgressAnimator(
        delay: Long,
        duration: Long,
        start: Float,
        end: Float,
        progressBar: AntivirusProgressBar,
        tickView: AntivirusTickView,
        dangerImage: AppCompatImageView,
        showSuccess: Boolean
    ): ValueAnimator {
        // Drives the bar from start to end linearly. When the animator ends, a tick or a danger
        // mark is shown, but only if end is exactly 1.0, so the virus row's 0→0.5 phase ends with
        // neither.
        return ValueAnimator.ofFloat(start, end).apply {
            this.duration = duration
            startDelay = delay
            interpolator = linearInterpolator
            addUpdateListener { progressBar.setProgress(it.animatedValue as Float) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // onAnimationEnd also fires after cancel, so cancelling a full-range bar in
                    // onStop can still reveal its tick or danger image.
                    if (end == 1.0f) {
                        if (showSuccess) {
                            tickView.visibility = View.VISIBLE
                            tickView.playAnimation()
                        } else {
                            dangerImage.visibility = View.VISIBLE
                            // The danger image is always made visible, but the pop and colour
                            // animation starts only while showDangerSign is still set.
                            if (this@AntivirusScanActivity.showDangerSign.get()) {
                                this@AntivirusScanActivity.startDangerSignAnimation(dangerImage)
                            }
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    fun createSlideOutAnimator(
        delay: Long,
        start: Float,
        view: LinearLayout
    ): ValueAnimator {
        // The row fades from 1 to 0 over 200 ms. At the same time it moves a further -10
        // (converted by AppUtils.dpToPxFloat) beyond start, where start is the offset the row already has.
        return ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = 200
            startDelay = delay
            interpolator = linearInterpolator
            addUpdateListener {
                view.translationY = AppUtils.dpToPxFloat(-10) * it.animatedFraction + start
                view.alpha = it.animatedValue as Float
            }
        }
    }

    /**
     * Reveals a hidden row: it becomes visible when the animator starts, then fades in while
     * rising from 0 to −36.3 dp into the next slot up.
     */
    fun createSlideInAnimator(delay: Long, view: LinearLayout): ValueAnimator {
        return ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            startDelay = delay
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                // The −36.3 dp step is one row slot; every slide-in, fade-in and slide-out offset
                // in startAnimations is a multiple of it.
                view.translationY = AppUtils.floatDpToPx(-36.3f) * it.animatedFraction
                view.alpha = it.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    /**
     * Brings a row forward into the slot above start: its label goes from 0.4 to 1.0 alpha while
     * the row rises another 36.3 dp. Example: the history row moves from −36.3 dp to −72.6 dp.
     */
    fun createFadeInAnimator(
        delay: Long,
        start: Float,
        textView: TextView,
        view: LinearLayout
    ): ValueAnimator {
        return ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 200
            startDelay = delay
            interpolator = linearInterpolator
            addUpdateListener {
                textView.alpha = it.animatedFraction * 0.6f + 0.4f
                view.translationY = AppUtils.floatDpToPx(-36.3f) * it.animatedFraction + start
            }
        }
    }

    fun startDangerSignAnimation(imageView: AppCompatImageView) {
        val evaluator = ArgbEvaluator()
        val startColor = ContextCompat.getColor(this, R.color.primary_green)
        val endColor = ContextCompat.getColor(this, R.color.primary_red_top)
        // Over 320 ms the image scales from 0 to 1 while both header backgrounds blend from
        // primary_green to primary_red_top via ArgbEvaluator.
        ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            interpolator = linearInterpolator
            duration = 320
            addUpdateListener { valueAnimator ->
                imageView.scaleX = valueAnimator.animatedValue as Float
                imageView.scaleY = valueAnimator.animatedValue as Float
                // The colour is re-checked on each frame. Once an earlier danger animation has
                // ended and cleared the flag, later frames still scale the image but leave the
                // background alone.
                if (showDangerSign.get()) {
                    val evaluateResult = evaluator.evaluate(
                        valueAnimator.animatedValue as Float,
                        startColor,
                        endColor
                    ) as Int
                    binding.constraintOne.setBackgroundColor(evaluateResult)
                    binding.topShieldScanContainer.setBackgroundColor(evaluateResult)
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the flag is what stops createProgressAnimator and startProgress
                    // from starting further danger animations.
                    showDangerSign.set(false)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }.start()
    }

    companion object {
        fun startAnimations(activity: AntivirusScanActivity) {
            // These two settings decide whether the clipboard and history rows end with a tick or
            // a danger mark.
            val isClipboardProtected = KvStore.openMultiProcess(
                "PREF_FILE_NAME_ANTIVIRUS"
            ).getBoolean(
                "PREF_KEY_IS_CLIPBOARD_PROTECTED_IS_OPEN",
                false
            )
            val isHistoryProtected = KvStore.openMultiProcess(
                "PREF_FILE_NAME_ANTIVIRUS"
            ).getBoolean(
                "PREF_KEY_IS_BROWSER_HISTORY_PROTECTED_IS_OPEN",
                false
            )
            // The count restarts at zero every time the sequence starts; startProgress adds
            // threats back to it.
            AntivirusStatus.scanCount = 0
            val binding = activity.binding
            binding.scanNumTextView.text =
                String.format(
                    activity.getResources().getString(R.string.antivirus_scan_num_content),
                    AntivirusStatus.scanCount
                )

            // Integer frames from 0 to 5000 over 5000 ms, so animatedValue is milliseconds into
            // the cycle that updateShieldDots offsets per dot.
            activity.blinkAnim = ValueAnimator.ofInt(0, 5000).apply {
                duration = 5000L
                interpolator = LinearInterpolator()
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener { activity.updateShieldDots(it) }
            }
            activity.blinkAnim.start()

            binding.pngCpuScanMoveLineImageView
                .animate()
                .alpha(1.0f)
                .setStartDelay(400L)
                .setDuration(200L)
                .setInterpolator(activity.linearInterpolator)
                .start()

            val scanLineAnimator = ValueAnimator
                .ofFloat(AppUtils.floatDpToPx(260f), 0.0f, AppUtils.floatDpToPx(260f))
                .apply {
                    duration = 4240L
                    startDelay = 400L
                    interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener {
                        binding.topShieldScanContainer.translationY = it.animatedValue as Float
                        // The content container is moved by the opposite amount of the scan
                        // container on every frame.
                        binding.topShieldContentContainer.translationY = -(it.animatedValue as Float)
                    }
                }

            // Every row is reset before its animators are built, because onStart can replay the
            // sequence on views left in an end state.
            binding.realTimeProtectProgressBar.setProgress(0.0f)
            binding.realTimeProtectTickView.visibility = View.INVISIBLE
            binding.realTimeDangerImageView.visibility = View.INVISIBLE
            binding.realTimeProtectLinear.translationY = 0.0f
            binding.realTimeProtectLinear.alpha = 1.0f
            // Timeline, in ms from set start: the real-time bar fills 0–1100 and slides out at
            // 1420. Each later row moves up one slot at 1420, 3040, 4660 or 6280, fills for 1100
            // ms starting 200 ms after it reaches the top slot, and slides out 1620 ms after the
            // row before it.
            val realTimeProgressAnimator = activity.createProgressAnimator(
                0L,
                1100L,
                0.0f,
                1.0f,
                binding.realTimeProtectProgressBar,
                binding.realTimeProtectTickView,
                binding.realTimeDangerImageView,
                true
            )
            realTimeProgressAnimator.addListener(RealTimeEndListener(activity))
            val realTimeSlideOutAnimator = activity.createSlideOutAnimator(
                1420L,
                0.0f,
                binding.realTimeProtectLinear
            )

            binding.clipboardProgressBar.setProgress(0.0f)
            binding.clipboardTickImageView.visibility = View.INVISIBLE
            binding.clipboardDangerImageView.visibility = View.INVISIBLE
            binding.clipboardTextView.alpha = 0.4f
            binding.clipboardProtectLinear.translationY = 0.0f
            binding.clipboardProtectLinear.alpha = 1.0f
            val clipboardFadeInAnimator = activity.createFadeInAnimator(
                1420L,
                0.0f,
                binding.clipboardTextView,
                binding.clipboardProtectLinear
            )
            // The clipboard bar fills 1620–2720 ms and ends with a tick only if clipboard
            // protection is on; otherwise it ends with the danger mark.
            val clipboardProgressAnimator = activity.createProgressAnimator(
                1620L,
                1100L,
                0.0f,
                1.0f,
                binding.clipboardProgressBar,
                binding.clipboardTickImageView,
                binding.clipboardDangerImageView,
                isClipboardProtected
            )
            clipboardProgressAnimator.addListener(ClipboardEndListener(isClipboardProtected, activity))
            // The row leaves from the top slot (−36.3 dp) it reached with its fade-in at 1420 ms.
            val clipboardSlideOutAnimator = activity.createSlideOutAnimator(
                3040L,
                AppUtils.floatDpToPx(-36.3f),
                binding.clipboardProtectLinear
            )

            binding.historyProgressBar.setProgress(0.0f)
            binding.historyTickImageView.visibility = View.INVISIBLE
            binding.historyDangerImageView.visibility = View.INVISIBLE
            // The history row starts hidden one slot below the top; its slide-in makes it visible
            // at 1420 ms.
            binding.historyProtectLinear.visibility = View.INVISIBLE
            binding.historyTextView.alpha = 0.4f
            binding.historyProtectLinear.translationY = 0.0f
            binding.historyProtectLinear.alpha = 1.0f
            val historySlideInAnimator = activity.createSlideInAnimator(
                1420L,
                binding.historyProtectLinear
            )
            val historyFadeInAnimator = activity.createFadeInAnimator(
                3040L,
                AppUtils.floatDpToPx(-36.3f),
                binding.historyTextView,
                binding.historyProtectLinear
            )
            val historyProgressAnimator = activity.createProgressAnimator(
                3240L,
                1100L,
                0.0f,
                1.0f,
                binding.historyProgressBar,
                binding.historyTickImageView,
                binding.historyDangerImageView,
                isHistoryProtected
            )
            historyProgressAnimator.addListener(HistoryEndListener(isHistoryProtected, activity))
            // The history row went up two slots (to −72.6 dp), so its slide-out starts there.
            val historySlideOutAnimator = activity.createSlideOutAnimator(
                4660L,
                AppUtils.floatDpToPx(-72.6f),
                binding.historyProtectLinear
            )

            binding.privacyProgressBar.setProgress(0.0f)
            binding.privacyTickImageView.visibility = View.INVISIBLE
            binding.privacyDangerImageView.visibility = View.INVISIBLE
            binding.privacyProtectLinear.visibility = View.INVISIBLE
            binding.privacyTextView.alpha = 0.4f
            binding.privacyProtectLinear.translationY = 0.0f
            binding.privacyProtectLinear.alpha = 1.0f
            val privacySlideInAnimator = activity.createSlideInAnimator(
                3040L,
                binding.privacyProtectLinear
            )
            val privacyFadeInAnimator = activity.createFadeInAnimator(
                4660L,
                AppUtils.floatDpToPx(-36.3f),
                binding.privacyTextView,
                binding.privacyProtectLinear
            )
            val privacyProgressAnimator = activity.createProgressAnimator(
                4860L,
                1100L,
                0.0f,
                1.0f,
                binding.privacyProgressBar,
                binding.privacyTickImageView,
                binding.privacyDangerImageView,
                true
            )
            // The same listener type as the real-time row is attached here.
            privacyProgressAnimator.addListener(RealTimeEndListener(activity))
            val privacySlideOutAnimator = activity.createSlideOutAnimator(
                6280L,
                AppUtils.floatDpToPx(-72.6f),
                binding.privacyProtectLinear
            )

            binding.virusScanProgressBar.setProgress(0.0f)
            binding.virusScanTickImageView.visibility = View.INVISIBLE
            binding.virusScanDangerImageView.visibility = View.INVISIBLE
            // The virus row, unlike the others, has no slide-out and no translation or alpha
            // reset. It stays in the top slot for startProgress to finish.
            binding.virusScanLinear.visibility = View.INVISIBLE
            binding.virusScanTextView.alpha = 0.4f
            val virusSlideInAnimator = activity.createSlideInAnimator(
                4660L,
                binding.virusScanLinear
            )
            val virusFadeInAnimator = activity.createFadeInAnimator(
                6280L,
                AppUtils.floatDpToPx(-36.3f),
                binding.virusScanTextView,
                binding.virusScanLinear
            )
            // It fills only 0 to 0.5 over 6480–7580 ms. Because end is not 1.0, no tick or danger
            // mark appears until startProgress runs the second half.
            val virusProgressAnimator = activity.createProgressAnimator(
                6480L,
                1100L,
                0.0f,
                0.5f,
                binding.virusScanProgressBar,
                binding.virusScanTickImageView,
                binding.virusScanDangerImageView,
                !activity.hasThreats
            )

            // Preset to the final value in case startProgress reads it before the percentage
            // animator's first frame.
            activity.scanProgress = 78
            // The label climbs only to 78 over 8000 ms; startProgress covers 78 (or wherever it
            // got to) up to 100.
            val scanPercentageAnimator = ValueAnimator.ofInt(0, 78).apply {
                interpolator = activity.linearInterpolator
                duration = 8000L
                addUpdateListener {
                    binding.scanPercentageLabel.text = (it.animatedValue as Int).toString()
                    activity.scanProgress = it.animatedValue as Int
                }
            }
            scanPercentageAnimator.addListener(RealTimeEndListener(activity))

            // playTogether starts all animators at once; the staggering comes only from each
            // animator's own startDelay.
            activity.animatorSet = AnimatorSet().apply {
                playTogether(
                    scanLineAnimator,
                    scanPercentageAnimator,
                    realTimeProgressAnimator,
                    realTimeSlideOutAnimator,
                    clipboardFadeInAnimator,
                    clipboardProgressAnimator,
                    clipboardSlideOutAnimator,
                    historySlideInAnimator,
                    historyFadeInAnimator,
                    historyProgressAnimator,
                    historySlideOutAnimator,
                    privacySlideInAnimator,
                    privacyFadeInAnimator,
                    privacyProgressAnimator,
                    privacySlideOutAnimator,
                    virusSlideInAnimator,
                    virusFadeInAnimator,
                    virusProgressAnimator
                )
            }
            activity.animatorSet.start()
            // The start time is recorded here, not in onCreate, so the analytics duration in
            // handleScanFinish measures from the start of the animation.
            activity.startTime = System.currentTimeMillis()
        }

        fun handleScanFinish(activity: AntivirusScanActivity) {
            // Navigation happens only while the screen is started and not already finishing, so a
            // result that arrives in the background does not open a new screen.
            if (!activity.isFinishing && activity.isActive) {
                // A zero count means no threats were found: the done page opens with the safe
                // message, and the CLEAR_TOP and SINGLE_TOP flags reuse an existing instance.
                if (AntivirusStatus.scanCount == 0) {
                    val param = DonePageParam(
                        activity
                            .getString(com.oh.app.R.string.antivirus_title),
                        activity
                            .getString(com.oh.app.R.string.antivirus_done_safe)
                    )
                    val intent = Intent(
                        activity,
                        DonePageActivity::class.java
                    )
                    intent.putExtra("EXTRA_DONE_PAGE_PARAM", param)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    activity.startActivity(intent)
                    activity.overridePendingTransition(0, 0)
                    activity.finish()
                } else {
                    // The threat list is handed over through AntivirusStatus before the detail
                    // screen starts.
                    AntivirusStatus.threatList = activity.threatApps
                    activity.startActivity(Intent(
                        activity,
                        AntivirusDetailActivity::class.java
                    ))
                    activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.none)
                    activity.finish()
                    val timestamp = System.currentTimeMillis()
                    // The last scan time is stored only on this threat branch, not on the safe
                    // branch.
                    AntivirusStatus.preferences.putLong(
                        "PREF_KEY_LAST_SCAN_TIME",
                        timestamp
                    )
                    // Example: 9,500 ms since startAnimations falls into 1001 until 10001, giving
                    // "1-10s". Ranges are half-open, so exactly 1000 ms still counts as "0-1s".
                    val elapsed = System.currentTimeMillis() - activity.startTime
                    val bucket = when {
                        elapsed in 0 until 1001 -> "0-1s"
                        elapsed in 1001 until 10001 -> "1-10s"
                        elapsed in 10001 until 20001 -> "10-20s"
                        elapsed in 20001 until 100001 -> "20-100s"
                        else -> "100s+"
                    }
                    AnalyticsLogger.logEvent(
                        "Security_Anim_Viewed",
                        "scan_time",
                        bucket
                    )
                }
            }
        }

        fun startProgress(activity: AntivirusScanActivity) {
            // The second phase runs only while the screen is started; otherwise the virus bar
            // stays at half.
            if (activity.isActive) {
                // Threats are counted and hasThreats is set before the progress animator is built,
                // so its showSuccess argument already reflects them.
                if (activity.threatApps.size > 0) {
                    AntivirusStatus.scanCount += activity.threatApps.size
                    activity.updateScanCount()
                    activity.hasThreats = true
                    if (activity.showDangerSign.get()) {
                        activity.startDangerSignAnimation(activity.binding.virusScanDangerImageView)
                    }
                }
                // The percentage continues from wherever the first phase reached (up to 78) and
                // reaches 100 over 2000 ms.
                val percentAnimator = ValueAnimator.ofInt(activity.scanProgress, 100)
                    .apply {
                        interpolator = activity.linearInterpolator
                        duration = 2000L
                        addUpdateListener {
                            activity.binding.scanPercentageLabel.text = (it.animatedValue as Int).toString()
                        }
                    }
                // The virus bar goes from 0.5 to 1.0 over 1800 ms. Since end is 1.0, it finishes
                // with the tick when no threats were found, or the danger mark otherwise.
                val progressAnimator = activity.createProgressAnimator(
                    0L,
                    1800L,
                    activity.initialProgress,
                    1.0f,
                    activity.binding.virusScanProgressBar,
                    activity.binding.virusScanTickImageView,
                    activity.binding.virusScanDangerImageView,
                    !activity.hasThreats
                )
                progressAnimator.addListener(ScanStartListener(activity))
                // The set's end listener fires after both the 2000 ms percentage and the 1800 ms
                // bar have finished.
                AnimatorSet().apply {
                    playTogether(percentAnimator, progressAnimator)
                    addListener(ScanSetEndListener(activity))
                }.start()
            }
        }
    }
}
