package com.oh.app.modules.phonecooler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.ViewCompat

/**
 * Shows the two scan icons turning while the temperature is read and counted up.
 */
class SequenceStartListener(private val activity: PhoneCoolerActivity) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        activity.binding.apply {
            // Made visible when the sequence starts, before they rotate.
            scanIcon1.visibility = View.VISIBLE
            scanIcon2.visibility = View.VISIBLE
            // Turning in opposite directions over the 4000 ms of fade-in and count-up.
            ViewCompat.animate(scanIcon1).rotation(720f).setDuration(4000).start()
            ViewCompat.animate(scanIcon2).rotation(-720f).setDuration(4000).start()
        }
    }
}
