/*
 * Holds a LinearLayout root with a SwitchCompat, a TextView and a Toolbar, each passed to the
 * constructor and kept in a final field. getRoot returns the root, so the holder acts as a
 * ViewBinding.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class SwitchToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns the arguments as given, without null checks.
   */
  public SwitchToolbarBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchView,
      @NonNull TextView labelView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.switchView = switchView;
    this.labelView = labelView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
