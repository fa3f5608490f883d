/*
 * Holds a ConstraintLayout root with a BottomActionButton, a container, a list, a toolbar and a
 * title. Only the constructor fills it, so the caller locates each view beforehand; getRoot
 * returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.common.BottomActionButton;

public final class ToolbarListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomActionButton actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  /**
   * Each argument lands in the field of the same name with no check, so every view passed should
   * belong to rootView's tree.
   */
  public ToolbarListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull BottomActionButton actionButton, @NonNull LinearLayout container,
      @NonNull RecyclerView list, @NonNull Toolbar toolbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.list = list;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
