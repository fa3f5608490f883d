package com.oh.app.modules.phoneboost

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Shows the next stopped app's icon each time the slide-out ends, until every icon has been shown
 * or the kill phase is over.
 */
class IconSlideListener(
    private val activity: PhoneBoostActivity,
    private val icons: ArrayList<Drawable>,
    private val index: Ref.IntRef
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        // Counts the icon that just slid out; the next one is at the new index.
        index.element++
        val iconView = activity.binding.iconView
        // Stops at the end of the list, or when the kill phase or the activity ends, and hides the
        // icon.
        if (activity.killFinished || activity.isFinishing || index.element >= icons.size) {
            iconView.visibility = View.INVISIBLE
            return
        }
        iconView.setImageDrawable(icons[index.element])
        // Reset to the start position and full opacity before the next slide.
        iconView.translationX = 0f
        iconView.alpha = 1f
        // Restarted from the next frame, as a set can't restart inside its own end callback.
        iconView.post { activity.animatorSet.start() }
    }
}
