/*
 * Bundles a LinearLayout root with a Button btnEdit, a RecyclerView and a Toolbar, all passed to
 * the constructor; getRoot returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * No lookup happens here, so callers must pass views from the same inflated layout; nothing
   * checks that they belong together.
   */
  public ListPageBinding(@NonNull LinearLayout rootView, @NonNull Button btnEdit,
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
