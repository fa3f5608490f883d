/*
 * Holds final references to the fifteen child views of a ConstraintLayout-rooted layout: a
 * divider, two guidelines, an image, three linear containers, a progress bar, a frame and six
 * value text views. The constructor is the only way to fill it, so the caller supplies every view.
 * getRoot returns the root given.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.TypefaceTextView;

public final class GuidelineStatsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class can fill this slot.
   */
  @NonNull
  public final View divider;

  /**
   * Guidelines are zero-size ConstraintLayout helpers that only position other children; holding
   * them lets code move those positions at runtime, for instance with setGuidelinePercent.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TypefaceTextView valueOne;

  @NonNull
  public final TypefaceTextView valueTwo;

  /**
   * Unlike the other five value fields this one is a plain TextView, so only TextView methods are
   * available on it.
   */
  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TypefaceTextView valueFour;

  @NonNull
  public final TypefaceTextView valueFive;

  @NonNull
  public final TypefaceTextView valueSix;

  /**
   * Stores each argument in the field of the same name. Several neighbouring arguments share a
   * type, such as the two guidelines or the three containers, so swapping them compiles but binds
   * each field to the wrong view.
   */
  public GuidelineStatsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull ImageView image, @NonNull LinearLayout firstContainer,
      @NonNull LinearLayout secondContainer, @NonNull ProgressBar progress,
      @NonNull LinearLayout thirdContainer, @NonNull FrameLayout frame,
      @NonNull TypefaceTextView valueOne, @NonNull TypefaceTextView valueTwo,
      @NonNull TextView valueThree, @NonNull TypefaceTextView valueFour,
      @NonNull TypefaceTextView valueFive, @NonNull TypefaceTextView valueSix) {
    this.rootView = rootView;
    this.divider = divider;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.image = image;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.progress = progress;
    this.thirdContainer = thirdContainer;
    this.frame = frame;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
