/*
 * Replaces the item animator's add and remove motion with fades. New holders are set transparent
 * before the add animation runs, then fade to full opacity; removed holders fade to transparent.
 * Durations and interpolator come from the base animator, and the base class listeners report
 * completion.
 */
package com.oh.app.utils

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.common.FlexibleItemAnimator

class FadeItemAnimator : FlexibleItemAnimator() {

    public override fun animateAddImpl(holder: RecyclerView.ViewHolder, position: Int) {
        ViewCompat.animate(holder.itemView)
            .alpha(1F)
            .setDuration(addDuration)
            .setInterpolator(mInterpolator)
            .setListener(DefaultAddVpaListener(holder))
            .start()
    }

    public override fun animateRemoveImpl(holder: RecyclerView.ViewHolder, position: Int) {
        ViewCompat.animate(holder.itemView)
            .alpha(0F)
            .setDuration(removeDuration)
            .setInterpolator(mInterpolator)
            .setListener(DefaultRemoveVpaListener(holder))
            .start()
    }

    /**
     * Starting at alpha 0 is what lets animateAddImpl fade in; returning true keeps the holder
     * queued for that animation.
     */
    public override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder): Boolean {
        holder.itemView.alpha = 0f
        return true
    }
}
