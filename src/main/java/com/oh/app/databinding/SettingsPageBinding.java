/*
 * Bundles a LinearLayout root with an AppCompatTextView btnDebug, two Buttons, a SwitchCompat, a
 * layTest LinearLayout and a Toolbar, all passed to the constructor; getRoot returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class SettingsPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed AppCompatTextView, not Button, so Button-only API needs a cast.
   */
  @NonNull
  public final AppCompatTextView btnDebug;

  @NonNull
  public final Button btnBlockTopData;

  @NonNull
  public final SwitchCompat checkShowConfigs;

  @NonNull
  public final Button debugContinue;

  @NonNull
  public final LinearLayout layTest;

  @NonNull
  public final Toolbar toolbar;

  /**
   * btnBlockTopData and debugContinue are both Button, and rootView and layTest are both
   * LinearLayout, so swapping either pair compiles but binds the wrong view.
   */
  public SettingsPageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnDebug,
      @NonNull Button btnBlockTopData, @NonNull SwitchCompat checkShowConfigs,
      @NonNull Button debugContinue, @NonNull LinearLayout layTest, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnDebug = btnDebug;
    this.btnBlockTopData = btnBlockTopData;
    this.checkShowConfigs = checkShowConfigs;
    this.debugContinue = debugContinue;
    this.layTest = layTest;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
