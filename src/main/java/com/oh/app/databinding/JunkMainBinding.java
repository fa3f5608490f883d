/*
 * Binds the junk_main layout: an app bar with a collapsing toolbar, a coordinator, a container, an
 * image, a JunkView, a list and a toolbar under a ConstraintLayout root. inflate creates the root
 * detached, attaches it on request and calls bind. bind looks up the eight views in order and
 * throws, naming the first one that is absent. The JunkView is exposed under two field names that
 * refer to the same object.
 */
package com.oh.app.databinding;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import com.oh.app.R;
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

  /**
   * Found under R.id.junk_view; the constructor copies this same reference into junkView, so
   * valueOne and junkView always hold the same view.
   */
  @NonNull
  public final JunkView valueOne;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Has no constructor parameter of its own and is set from valueOne.
   */
  @NonNull
  public final JunkView junkView;

  /**
   * Takes eight child views; junkView is derived, so passing the JunkView once sets both fields.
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
    this.junkView = valueOne;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root for bind; parent, when given,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.junk_main, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkMainBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so an early exit leaves the failing id here.
    int id;
    // Lookups run from app_bar to collapsing_toolbar. If coordinator is missing, for instance, the
    // search stops with id set to R.id.coordinator, and the lookups after it never run.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }
      id = R.id.junk_view;
      JunkView valueOne = rootView.findViewById(id);
      if (valueOne == null) {
        break missingId;
      }
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeeded; the cast requires a ConstraintLayout root.
      return new JunkMainBinding((ConstraintLayout) rootView, appBar, coordinator, container, image, valueOne, list, toolbar, collapsingToolbar);
    }
    // Resolves the failed id to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
