package com.oh.app.utils

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.common.FlexibleItemAnimator

/**
 * Replaces the default add and remove animations with a plain fade.
 */
class FadeItemAnimator : FlexibleItemAnimator() {

    public override fun b(holder: RecyclerView.ViewHolder, position: Int) {
        ViewCompat.animate(holder.itemView)
            .alpha(1F)
            .setDuration(addDuration)
            .setInterpolator(l)
            .setListener(FlexibleItemAnimator.b(holder))
            .start()
    }

    public override fun c(holder: RecyclerView.ViewHolder, position: Int) {
        ViewCompat.animate(holder.itemView)
            .alpha(0F)
            .setDuration(removeDuration)
            .setInterpolator(l)
            .setListener(FlexibleItemAnimator.c_2(holder))
            .start()
    }

    /**
     * Starts each added item fully transparent so the add animation can fade it in to 1. Returning
     * true queues it for that animation.
     */
    public override fun f(holder: RecyclerView.ViewHolder): Boolean {
        holder.itemView.alpha = 0f
        return true
    }
}
