/*
 * Holds fixed references to a FrameLayout root and three child views (an image view, a Lottie
 * animation view and a text view), all passed in through the constructor. getRoot returns that
 * root, so the holder can be used wherever a ViewBinding is expected.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedIconTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatTextView labelView;

  public AnimatedIconTextBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull LottieAnimationView animationView,
      @NonNull AppCompatTextView labelView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.animationView = animationView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
