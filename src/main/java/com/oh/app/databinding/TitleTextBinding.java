/*
 * Holds a ConstraintLayout root with an AppCompatTextView label and a TextView text. The caller
 * supplies all three through the constructor, and getRoot returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TitleTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final TextView text;

  /**
   * Arguments are stored without lookup; label and text must come from the root's tree for getRoot
   * to contain them.
   */
  public TitleTextBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView label,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.label = label;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
