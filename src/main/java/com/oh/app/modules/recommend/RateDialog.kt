/*
 * Shows a non-cancelable rating prompt with five stars, which the layout tags "1" to "5". Each
 * star plays a staggered intro animation. At 800 ms the last star pulses and a hand animation
 * plays. When the hand finishes, every star cross-fades to its icon, and StarRevealListener then
 * makes it tappable. Tapping star k plays the rated animation on stars 1 to k and logs k. Ratings
 * below five show a result view and close after 1.5 s, while a five opens the store listing. All
 * delayed steps are scheduled on one main-looper handler.
 */
package com.oh.app.modules.recommend

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import com.oh.app.R
import com.oh.app.databinding.LayoutRateDialogBinding
import com.oh.framework.analytics.AnalyticsLogger

class RateDialog(context: Context) : Dialog(context) {

    /**
     * Schedules the intro stagger, the hand cue at 800 ms and the delayed dismiss for low ratings.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var binding: LayoutRateDialogBinding

    init {
        // A transparent window background leaves only the inflated layout visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        val view = LayoutInflater.from(context).inflate(R.layout.layout_rate_dialog, null, false)
        binding = LayoutRateDialogBinding.bind(view)
        setContentView(binding.root)
        // Back presses and outside taps do nothing, so the dialog closes only through the close
        // view or a star tap.
        setCancelable(false)
        binding.titleView.text =
            context.getString(R.string.recommend_rate_dialog_title, context.getString(R.string.app_name))

        binding.closeView.setOnClickListener {
            AnalyticsLogger.logEvent("ratealert_click_close", null)
            dismiss()
        }

        // List position k-1 holds the star tagged k, and click handlers read this list only after
        // the loop has filled it.
        val starArray = arrayListOf<RatingStarView>()
        for (i in 1..5) {
            val star = binding.root.findViewWithTag<RatingStarView>(i.toString())
            starArray.add(star)

            val index = i
            star.setOnClickListener {
                // Taps are ignored until StarRevealListener has set the flag. Stars up to the
                // tapped one are locked, so tapping star 3 locks stars 1 to 3 while stars 4 and 5
                // stay tappable until dismiss.
                if (star._clickable) {
                    for (starIndex in 0 until index) {
                        val ratedStar = starArray[starIndex]
                        ratedStar.binding.animationOne.visibility = View.VISIBLE
                        ratedStar.binding.animationOne.playAnimation()
                        ratedStar._clickable = false
                    }
                    AnalyticsLogger.logEvent("ratealert_pageviewed", "rating", index.toString())
                    // Ratings 1 to 4 show the result view and dismiss after 1500 ms, while a 5
                    // leaves for the store right away.
                    if (index != 5) {
                        binding.resultView.visibility = View.VISIBLE
                        handler.postDelayed({
                            dismiss()
                        }, 1500)
                    } else {
                        // The market scheme needs an app that handles it. If none resolves,
                        // ActivityNotFoundException switches to the Play Store web URL.
                        try {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=${context.packageName}")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                                )
                            )
                        }
                        dismiss()
                    }
                }
            }

            // Staggered intro animation per star
            val delay: Long = (i + 1) * 70L
            // Star i starts at (i+1)*70 ms, which is 140 ms for star 1 up to 420 ms for star 5.
            // The hide-icon listener is added after the animation starts.
            handler.postDelayed({
                star.binding.animationTwo.playAnimation()
                star.binding.animationTwo.addAnimatorListener(HandHideListener(star))
            }, delay)
        }

        handler.postDelayed({
            // Scale start
            val endScaleAnimator = ValueAnimator.ofFloat(1f, 1.4f, 1f)
            // The last star scales 1 to 1.4 to 1 over 800 ms, and repeatCount 1 plays it twice for
            // 1.6 s in total.
            endScaleAnimator.addUpdateListener {
                val viewToScale = starArray.last()
                viewToScale.scaleX = it.animatedValue as Float
                viewToScale.scaleY = it.animatedValue as Float
            }
            endScaleAnimator.duration = 800
            endScaleAnimator.repeatCount = 1
            endScaleAnimator.start()
            // Scale end

            binding.handView.visibility = View.VISIBLE
            binding.handView.playAnimation()

            binding.handView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // This is the only place the shown code starts the reveal, so stars become
                    // clickable only after the hand animation ends.
                    starArray.forEach { view ->
                        view.binding.iconView.visibility = View.VISIBLE
                        val colorAnimator = ValueAnimator.ofFloat(0f, 1f)
                        colorAnimator.addUpdateListener {
                            RatingStarView.updateAlpha(view, it)
                        }
                        colorAnimator.addListener(StarRevealListener(view))
                        colorAnimator.start()
                    }
                }
            })
        }, 800)
    }
}
