/*
 * Runs on the main thread after the kill finishes. It shows the first collected icon sliding and
 * fading out, and animates the remaining progress down to zero over 4000 ms.
 */
package com.oh.app.modules.phoneboost

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import kotlin.jvm.internal.Ref

class UpdateResultCoroutine(private val icons: ArrayList<Drawable>, private val activity: PhoneBoostActivity) {

    fun execute() {
        // With no icons the slide is skipped, but the progress countdown below still runs.
        if (icons.isNotEmpty()) {
            activity.binding.iconView.setImageDrawable(icons[0])
            val index = Ref.IntRef()
            // Slide the current icon out to the left while fading it
            ObjectAnimator.ofFloat(activity.binding.iconView, "translationX", 0f, -300f).setDuration(400L).also { aX ->
                ObjectAnimator.ofFloat(activity.binding.iconView, "alpha", 1f, 0f).setDuration(400L).also { aY ->
                    activity.animatorSet.addListener(IconSlideListener(activity, icons, index))
                    activity.animatorSet.playTogether(aY, aX)
                    activity.animatorSet.start()
                }
            }
        }
        ValueAnimator.ofFloat(activity.remainingProgress, 0f).setDuration(4000L).run {
            addUpdateListener {
                PhoneBoostActivity.onRemainingProgressUpdate(activity, it)
            }
            addListener(KillCompleteListener(activity))
            start()
        }
    }

}
