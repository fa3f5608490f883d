/*
 * Holds a FrameLayout root and its AppCompatButton btnUpClean, both passed in by the caller;
 * getRoot returns the frame.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnUpClean;

  /**
   * Stores both references as given, without checks.
   */
  public ButtonFrameBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnUpClean) {
    this.rootView = rootView;
    this.btnUpClean = btnUpClean;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
