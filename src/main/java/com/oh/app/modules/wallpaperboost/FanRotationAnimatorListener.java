package com.oh.app.modules.wallpaperboost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the fan has stopped turning, slides its container aside with the translate animation.
 */
public class FanRotationAnimatorListener extends AnimatorListenerAdapter {
    public final FanView fanView;

    public FanRotationAnimatorListener(final FanView fanView) {
        this.fanView = fanView;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // onAnimationEnd also follows a cancel, so the slide starts even when the turn is cut
        // short.
        fanView.translateAnimator.start();
    }
}
