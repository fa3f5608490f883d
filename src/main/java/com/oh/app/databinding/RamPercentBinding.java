/*
 * Keeps final references to the twelve children of a ConstraintLayout-rooted screen: a button, a
 * frame, an icon, three guidelines, a RAMPercentView, a caption, a label and three value text
 * views. It has no lookup method, so whoever constructs it must gather each view; getRoot returns
 * the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.oh.app.guide.RAMPercentView;
import com.oh.app.view.TypefaceTextView;

public final class RamPercentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * The three guidelines only position other children; moving one at runtime moves everything
   * constrained to it.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final RAMPercentView percentView;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final TypefaceTextView valueOne;

  @NonNull
  public final TypefaceTextView valueTwo;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final TypefaceTextView valueThree;

  /**
   * Several parameters share types, such as the three Guideline and three TypefaceTextView
   * arguments. Arguments must follow the declared order, because a swap among same-typed ones
   * compiles and binds the wrong views.
   */
  public RamPercentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull FrameLayout frame, @NonNull AppCompatImageView icon,
      @NonNull Guideline endGuideline, @NonNull Guideline middleGuideline,
      @NonNull Guideline startGuideline, @NonNull RAMPercentView percentView,
      @NonNull AppCompatTextView caption, @NonNull TypefaceTextView valueOne,
      @NonNull TypefaceTextView valueTwo, @NonNull AppCompatTextView label,
      @NonNull TypefaceTextView valueThree) {
    this.rootView = rootView;
    this.button = button;
    this.frame = frame;
    this.icon = icon;
    this.endGuideline = endGuideline;
    this.middleGuideline = middleGuideline;
    this.startGuideline = startGuideline;
    this.percentView = percentView;
    this.caption = caption;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.label = label;
    this.valueThree = valueThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
