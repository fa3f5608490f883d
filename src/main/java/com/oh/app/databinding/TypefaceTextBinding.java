/*
 * Wraps a layout whose root is a single TypefaceTextView; there are no children to bind, so
 * getRoot returns that view.
 */
package com.oh.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.TypefaceTextView;

public final class TypefaceTextBinding implements ViewBinding {
  @NonNull
  public final TypefaceTextView rootView;

  public TypefaceTextBinding(@NonNull TypefaceTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
