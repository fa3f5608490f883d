/*
 * Keeps a LinearLayout root with two TextViews, a FlashButton and a Toolbar, all passed to the
 * constructor and fixed from then on. getRoot returns that root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.FlashButton;

public final class FlashActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FlashButton flashButton;

  @NonNull
  public final TextView descView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the arguments as given; nothing here checks that they belong to the root's tree.
   */
  public FlashActionBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull FlashButton flashButton, @NonNull TextView descView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.flashButton = flashButton;
    this.descView = descView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
