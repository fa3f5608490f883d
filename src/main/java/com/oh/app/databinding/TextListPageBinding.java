/*
 * Bundles a ConstraintLayout root with a btnEdit TextView, a RecyclerView and a Toolbar, all
 * passed in by the caller; getRoot returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TextListPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Unlike ListPageBinding, btnEdit here is a TextView and the root is a ConstraintLayout. All
   * four types are distinct, so a misordered call fails to compile.
   */
  public TextListPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnEdit,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
