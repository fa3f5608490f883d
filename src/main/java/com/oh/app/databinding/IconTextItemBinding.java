/*
 * Holds a LinearLayout root with an ImageView iconImage and a TextView tvLabel, supplied by the
 * caller; getRoot returns the LinearLayout.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView tvLabel;

  /**
   * The argument types are distinct, so a swapped call does not compile; references are stored as
   * given.
   */
  public IconTextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
