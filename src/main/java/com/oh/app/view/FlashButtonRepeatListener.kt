/*
 * At each repeat of the animation, stops the animation once the FlashButton is no longer flashing;
 * otherwise it refreshes the button's xfermode from isClearMode.
 */
package com.oh.app.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class FlashButtonRepeatListener(private val button: FlashButton) : AnimatorListenerAdapter() {

    override fun onAnimationRepeat(animation: Animator) {
        if (!button.isFlashing) {
            // The cancel is posted, so it runs after this callback has returned.
            button.post {
                animation.cancel()
            }
            return
        }
        button.xfermode = PorterDuffXfermode(if (button.isClearMode) PorterDuff.Mode.CLEAR else PorterDuff.Mode.SRC_IN)
    }
}
