package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a LinearLayout holding two TextViews. Both share a type, so the constructor's argument
 * order alone decides which is primary.
 */
public final class TwoLineTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public TwoLineTextBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  /**
   * Returns the LinearLayout passed to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
