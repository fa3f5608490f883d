/*
 * Holds a LinearLayout root with a ProgressView, a title and two TypefaceTextView values. It has
 * only a constructor, so the caller finds and passes every view; getRoot returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.oh.app.modules.storageclean.view.ProgressView;
import com.oh.app.view.TypefaceTextView;

public final class ProgressStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TypefaceTextView valueOne;

  @NonNull
  public final TypefaceTextView valueTwo;

  /**
   * valueOne and valueTwo share a type, so swapping them compiles but binds each field to the
   * other view.
   */
  public ProgressStatusBinding(@NonNull LinearLayout rootView, @NonNull ProgressView progressView,
      @NonNull TextView title, @NonNull TypefaceTextView valueOne,
      @NonNull TypefaceTextView valueTwo) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.title = title;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
