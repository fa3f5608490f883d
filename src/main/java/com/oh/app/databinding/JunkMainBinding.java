package com.oh.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.oh.app.main.home.view.JunkView;

/**
 * The root is a ConstraintLayout even though a CoordinatorLayout and collapsing toolbar are also
 * held; getRoot never returns the coordinator.
 */
public final class JunkMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final JunkView valueOne;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Parameter order differs from what the view nesting suggests; appBar comes before coordinator,
   * so match this order exactly when constructing.
   */
  public JunkMainBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout container,
      @NonNull ImageView image, @NonNull JunkView valueOne, @NonNull RecyclerView list,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout collapsingToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.container = container;
    this.image = image;
    this.valueOne = valueOne;
    this.list = list;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
  }

  /**
   * Returns rootView, not coordinator, which is a separate field.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
