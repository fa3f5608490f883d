/*
 * Pairs a LinearLayoutCompat root with the LottieAnimationView inside it. Both are supplied to the
 * constructor, and getRoot returns the root for attaching.
 */
package com.oh.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LottieAnimationView animation;

  /**
   * Stores both references as given, without lookup.
   */
  public LottieBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LottieAnimationView animation) {
    this.rootView = rootView;
    this.animation = animation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
