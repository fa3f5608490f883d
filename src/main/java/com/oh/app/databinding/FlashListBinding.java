/*
 * Holds a ConstraintLayout root and seven views: a FlashButton, an image view, a TextView, a
 * second ConstraintLayout, a FrameLayout, a RecyclerView and a Toolbar. All of them arrive through
 * the constructor and stay fixed in final fields; getRoot returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.FlashButton;

public final class FlashListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FlashButton flashButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView titleView;

  /**
   * A ConstraintLayout separate from rootView; the two fields come from different parameters, so
   * they may hold different views despite sharing a type.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  public FlashListBinding(@NonNull ConstraintLayout rootView, @NonNull FlashButton flashButton,
      @NonNull AppCompatImageView iconView, @NonNull TextView titleView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.flashButton = flashButton;
    this.iconView = iconView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
