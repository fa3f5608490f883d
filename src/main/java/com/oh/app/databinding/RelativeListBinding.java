/*
 * Holds a RelativeLayout root with a title text view and a list, all supplied through the
 * constructor; getRoot returns the root for attaching.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RelativeListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView list;

  /**
   * No lookup or null check happens here; the arguments are stored as given.
   */
  public RelativeListBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.title = title;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
