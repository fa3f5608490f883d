package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binds a FrameLayout root stacking an icon and two Lottie animation views. animationOne and
 * animationTwo share a type; only argument order keeps them apart.
 */
public final class DualAnimationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LottieAnimationView animationOne;

  @NonNull
  public final LottieAnimationView animationTwo;

  public DualAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull LottieAnimationView animationOne,
      @NonNull LottieAnimationView animationTwo) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.animationOne = animationOne;
    this.animationTwo = animationTwo;
  }

  /**
   * Returns the FrameLayout passed to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
