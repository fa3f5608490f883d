package com.oh.app.modules.phoneboost

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import com.google.common.base.AppUtils
import com.oh.app.R
import com.oh.app.databinding.ActivityPhoneBoostBinding
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.framework.app.base.BaseActivity
import com.oh.memory.MemoryUtils

/**
 * Phone boost: scans the running apps and the memory in use, stops the apps while their icons
 * slide by, then shows the memory freed on the done page.
 */
class PhoneBoostActivity : BaseActivity() {

    lateinit var binding: ActivityPhoneBoostBinding

    @Volatile
    var scanFinished = false

    @Volatile
    var killFinished = false

    /** Memory in use as a fraction of the total, counted up by the scan animation. */
    var scanProgress = 0f

    /** Memory still to free, in MB, counted down to zero while the apps are stopped. */
    var remainingProgress = 0f

    val animatorSet = AnimatorSet()

    /** Memory used by the running apps when the scan started, in bytes. */
    private var freedBytes = 0L

    private var freedMegabytes = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneBoostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val runningApps = AppUtils.stoppableRunningApps()
        freedBytes = runningApps.sumOf { it.memorySize }
        // Bytes to MB, e.g. 52,428,800 bytes gives 50 MB.
        freedMegabytes = freedBytes / (1024f * 1024f)
        remainingProgress = freedMegabytes
        binding.scanningHint.text = getString(R.string.phone_boost_scanning_hint, runningApps.size)

        // Counts from 0 to the used share over 2 s, e.g. 63 % usage ends at 0.63 and the label
        // shows 63.
        ValueAnimator.ofFloat(0f, MemoryUtils.getMemoryUsagePercent() / 100f).setDuration(2000L).run {
            addUpdateListener {
                scanProgress = it.animatedValue as Float
                // toInt truncates, so 0.639 shows as 63.
                binding.scanningLabel.text = getString(R.string.phone_boost_percent, (scanProgress * 100).toInt())
            }
            addListener(ScanCompleteListener(this@PhoneBoostActivity))
            start()
        }
    }

    /**
     * Back leaves during the scan, before anything is stopped; after that the page runs to its end.
     */
    override fun onBackPressed() {
        if (!scanFinished) {
            super.onBackPressed()
        }
    }

    companion object {

        fun onRemainingProgressUpdate(activity: PhoneBoostActivity, animator: ValueAnimator) {
            activity.remainingProgress = animator.animatedValue as Float
            activity.binding.cleaningLabel.text =
                activity.getString(R.string.phone_boost_megabytes, activity.remainingProgress.toInt())
            // The ring empties along with the memory still to free.
            if (activity.freedMegabytes > 0f) {
                // Scales the scanned share by the memory still to free, e.g. scan 0.6 with 25 of
                // 50 MB left gives 30.
                activity.binding.cleaningView.setProgress(
                    activity.scanProgress * 100f * activity.remainingProgress / activity.freedMegabytes
                )
            }
        }

        fun showResult(activity: PhoneBoostActivity) {
            // An animation that ends after the page has begun finishing opens no done page.
            if (activity.isFinishing) return
            val param = DonePageParam(
                activity.getString(R.string.phone_boost_done_title),
                activity.getString(
                    R.string.phone_boost_done_desc,
                    Formatter.formatShortFileSize(activity, activity.freedBytes)
                )
            )
            val intent = Intent(activity, DonePageActivity::class.java)
            intent.putExtra(DonePageActivity.EXTRA_DONE_PAGE_PARAM, param)
            // Reuses a done page already in the task; the new param arrives through its
            // onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
            activity.finish()
        }
    }
}
