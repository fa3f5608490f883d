/*
 * Binds a FrameLayout root to one image view and two Lottie animation views. bind looks up
 * icon_view, animation_one and animation_two in that order and builds the holder only if all three
 * exist. Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.oh.app.databinding;

import android.view.View;

import com.oh.app.R;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DualAnimationBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, which is the missing one once the block is left by break.
    int id;
    missingId: {
      id = R.id.icon_view;
      AppCompatImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.animation_one;
      LottieAnimationView animationOne = rootView.findViewById(id);
      if (animationOne == null) {
        break missingId;
      }

      id = R.id.animation_two;
      LottieAnimationView animationTwo = rootView.findViewById(id);
      if (animationTwo == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root and throws ClassCastException for any other type.
      return new DualAnimationBinding((FrameLayout) rootView, iconView, animationOne, animationTwo);
    }
    // If only animation_two is absent, the first two views are found and then dropped, and the
    // message names animation_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
