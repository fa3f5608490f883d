/*
 * Holds a ConstraintLayout root with a TypefaceTextView title and a plain TextView text. The
 * caller supplies all three through the constructor, and getRoot returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.TypefaceTextView;

public final class TypefaceInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypefaceTextView title;

  @NonNull
  public final TextView text;

  /**
   * No lookup happens here; title and text are stored as given.
   */
  public TypefaceInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TypefaceTextView title,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.title = title;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
