package com.oh.app.modules.phonecooler

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import com.google.common.base.AppUtils
import com.oh.app.R
import com.oh.app.databinding.ActivityPhoneCoolerBinding
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.framework.app.base.BaseActivity

/**
 * CPU cooler: counts up the battery temperature, then cools with the running apps' count going
 * down to zero, and ends at the done page.
 */
class PhoneCoolerActivity : BaseActivity() {

    lateinit var binding: ActivityPhoneCoolerBinding

    @Volatile
    var scanFinished = false

    var screenWidth = 0

    var screenHeight = 0

    /** Running apps that can be stopped, counted when the page opens. */
    var appCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneCoolerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Counted once; the done page reports this count even if the running apps change
        // meanwhile.
        appCount = AppUtils.stoppableRunningApps().size
        // Posted to the root view, so the action runs only after the view has been attached.
        binding.root.post { CoolingStartAction(this).invoke() }
    }

    fun updateAppCount(animator: ValueAnimator) {
        // The animator must produce Int values (ofInt); a Float value would make this cast throw.
        binding.countText.text = (animator.animatedValue as Int).toString()
    }

    /**
     * Back leaves while the temperature is read; once cooling has started the page runs to its end.
     */
    override fun onBackPressed() {
        if (!scanFinished) {
            super.onBackPressed()
        }
    }

    companion object {

        fun showResult(activity: PhoneCoolerActivity) {
            // An animation that ends after the page has begun finishing opens no done page.
            if (activity.isFinishing) return
            val param = DonePageParam(
                activity.getString(R.string.phone_cooler_done_title),
                activity.getString(R.string.phone_cooler_done_desc, activity.appCount)
            )
            val intent = Intent(activity, DonePageActivity::class.java)
            intent.putExtra(DonePageActivity.EXTRA_DONE_PAGE_PARAM, param)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
            activity.finish()
        }
    }
}
