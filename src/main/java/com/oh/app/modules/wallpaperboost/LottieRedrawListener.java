/*
 * Invalidates the LottieView on each frame of the Lottie drawable's animator, so the view redraws
 * as the animation advances.
 */
package com.oh.app.modules.wallpaperboost;

import android.animation.ValueAnimator;

public class LottieRedrawListener implements ValueAnimator.AnimatorUpdateListener {

    public final LottieView lottieView;
    public LottieRedrawListener(LottieView lottieView) {
        this.lottieView = lottieView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        lottieView.invalidate();
    }
}
