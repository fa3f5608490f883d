/*
 * Rotates FanView's fan image on every frame of the rotate animator, then notifies FanView's
 * update listener if one is set.
 */
package com.oh.app.modules.wallpaperboost;

import android.animation.ValueAnimator;

public class FanRotationListener implements ValueAnimator.AnimatorUpdateListener {
    public final FanView fanView;

    public FanRotationListener(final FanView fanView) {
        this.fanView = fanView;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // This Integer cast holds because FanView builds the rotate animator with
        // ValueAnimator.ofInt.
        fanView.fanImage.setRotation((Integer) valueAnimator.getAnimatedValue());
        if (fanView.updateListener != null) {
            fanView.updateListener.onUpdate();
        }
    }
}
