package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.modules.donepage.CleaningView;

/**
 * Binds the cleaning list screen. Its CleaningView comes from the donepage module, not the battery
 * one used by CleaningAnimationBinding, so the two bindings expect different classes. dividerView
 * is typed as a plain View.
 */
public final class CleaningListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final CleaningView cleaningView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView footerView;

  /**
   * Ten arguments with three same-typed TextViews; order must match the fields, since a swap still
   * compiles.
   */
  public CleaningListBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull CleaningView cleaningView, @NonNull FrameLayout frameLayout,
      @NonNull LottieAnimationView animationView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView iconView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.cleaningView = cleaningView;
    this.frameLayout = frameLayout;
    this.animationView = animationView;
    this.recyclerView = recyclerView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  /**
   * Returns the ConstraintLayout root given at construction.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
