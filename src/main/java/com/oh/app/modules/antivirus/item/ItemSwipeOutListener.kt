/*
 * Second stage of a row's dismiss. When the button-to-check-mark animation ends, it slides the row
 * left by its full width over 500 ms, then runs ItemRemovalRunnable to call the item's removal
 * callback.
 */
package com.oh.app.modules.antivirus.item

import android.animation.Animator
import androidx.core.view.ViewCompat
import com.oh.app.utils.BezierInterpolator

class ItemSwipeOutListener(private val holder: AntivirusItemViewHolder, private val item: AntivirusDetailItem) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // Width is read at end time; for example, a 1080 px wide row moves to a translation of
        // -1080, just past the left edge.
        val translationX = -holder.itemView.width.toFloat()
        ViewCompat.animate(this.holder.itemView)
            .translationX(translationX)
            .setDuration(500L)
            .setInterpolator(BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f))
            .withEndAction(ItemRemovalRunnable(this.item))
            .start()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
