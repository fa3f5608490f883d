/*
 * Keeps a LinearLayout root with a TypefaceTextView and a TextView, both passed to the constructor
 * and kept in final fields; getRoot returns the root to ViewBinding callers.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.TypefaceTextView;

public final class TypefaceLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TypefaceTextView typefaceText;

  @NonNull
  public final TextView labelView;

  /**
   * Stores the arguments unchanged, without null checks.
   */
  public TypefaceLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TypefaceTextView typefaceText, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.typefaceText = typefaceText;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
