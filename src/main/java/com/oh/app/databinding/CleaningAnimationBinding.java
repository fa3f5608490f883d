package com.oh.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.modules.battery.view.CleaningView;
import com.oh.app.modules.battery.view.IconToBubbleView;
import com.oh.app.modules.battery.view.RippleView;
import com.oh.app.view.TypefaceTextView;

/**
 * Binds the cleaning animation screen. The CleaningView, IconToBubbleView and RippleView types
 * come from the battery module's view package, so changing those classes affects this layout. The
 * title is a TypefaceTextView while the other texts are plain TextViews.
 */
public final class CleaningAnimationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CleaningView cleaningView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final IconToBubbleView bubbleView;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TypefaceTextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView sizeView;

  @NonNull
  public final TextView actionView;

  /**
   * Arguments must arrive in this exact order; several share the TextView type, so a swapped
   * argument compiles but binds the wrong view.
   */
  public CleaningAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CleaningView cleaningView, @NonNull LottieAnimationView animationView,
      @NonNull IconToBubbleView bubbleView, @NonNull RippleView rippleView,
      @NonNull ImageView iconView, @NonNull TextView statusView,
      @NonNull TypefaceTextView titleView, @NonNull TextView subtitleView,
      @NonNull TextView sizeView, @NonNull TextView actionView) {
    this.rootView = rootView;
    this.cleaningView = cleaningView;
    this.animationView = animationView;
    this.bubbleView = bubbleView;
    this.rippleView = rippleView;
    this.iconView = iconView;
    this.statusView = statusView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.sizeView = sizeView;
    this.actionView = actionView;
  }

  /**
   * Returns the ConstraintLayout root given to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
