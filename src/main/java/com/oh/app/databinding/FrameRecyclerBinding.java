package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Minimal binding: a FrameLayout root holding one RecyclerView.
 */
public final class FrameRecyclerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  public FrameRecyclerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  /**
   * Returns the FrameLayout, the parent of list.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
