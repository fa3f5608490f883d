package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.common.BottomActionButton;

/**
 * Holds one view of each inflated layout as a final field, so callers reach views without looking
 * them up by id. Every field is set once in the constructor and never reassigned.
 */
public final class AppBarSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomActionButton actionButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order must match the call that builds this binding; two TextView arguments, title
   * and subtitle, can be swapped without a compile error.
   */
  public AppBarSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull CardView card, @NonNull AppBarLayout appBar,
      @NonNull BottomActionButton actionButton, @NonNull TextView title,
      @NonNull LinearLayout container, @NonNull ProgressBar progress, @NonNull RecyclerView list,
      @NonNull TextView subtitle, @NonNull SwitchCompat toggle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.frame = frame;
    this.card = card;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.title = title;
    this.container = container;
    this.progress = progress;
    this.list = list;
    this.subtitle = subtitle;
    this.toggle = toggle;
    this.toolbar = toolbar;
  }

  /**
   * Returns the ConstraintLayout passed in, so a caller adding the screen to a parent gets the
   * whole layout, not a child.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
