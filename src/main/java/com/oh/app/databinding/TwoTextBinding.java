/*
 * Holds a LinearLayout root with two TextViews, btnLast and btnScan, passed in by the caller;
 * getRoot returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnLast;

  @NonNull
  public final TextView btnScan;

  /**
   * btnLast and btnScan share a type, so their order must match the assignments.
   */
  public TwoTextBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLast,
      @NonNull TextView btnScan) {
    this.rootView = rootView;
    this.btnLast = btnLast;
    this.btnScan = btnScan;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
