/*
 * Holds a FrameLayout root with an ImageView iconImage and a TextView tvText, all passed in
 * through the constructor; getRoot returns the frame.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameIconTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView tvText;

  /**
   * The three arguments have distinct types, so a misordered call fails to compile.
   */
  public FrameIconTextBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
