/*
 * Pairs a LinearLayout root with a Button btnCheckCharging and a TextView btnLast, both supplied
 * by the caller; getRoot returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCheckCharging;

  @NonNull
  public final TextView btnLast;

  /**
   * btnLast is typed TextView, not Button, so only TextView methods are available on it without a
   * cast.
   */
  public ButtonTextBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckCharging,
      @NonNull TextView btnLast) {
    this.rootView = rootView;
    this.btnCheckCharging = btnCheckCharging;
    this.btnLast = btnLast;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
