package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.TypefaceTextView;

/**
 * Binds a FrameLayout root with two AppCompatTextViews and a TypefaceTextView. firstText and
 * secondText share a type; swapping them compiles but binds the wrong view.
 */
public final class DualTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final TypefaceTextView typefaceText;

  public DualTextBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView firstText,
      @NonNull AppCompatTextView secondText, @NonNull TypefaceTextView typefaceText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.typefaceText = typefaceText;
  }

  /**
   * Returns the FrameLayout root given at construction.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
