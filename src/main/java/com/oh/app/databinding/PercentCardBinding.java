package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.main.view.PercentView;

/**
 * Binding whose root is a FrameLayout, which also holds a second FrameLayout named frame.
 */
public final class PercentCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final PercentView percentView;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelFour;

  /**
   * Four AppCompatTextView labels are interleaved with frame and percentView; their order here
   * decides which label each field refers to.
   */
  public PercentCardBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView labelOne,
      @NonNull FrameLayout frame, @NonNull AppCompatTextView labelTwo,
      @NonNull PercentView percentView, @NonNull AppCompatTextView labelThree,
      @NonNull AppCompatTextView labelFour) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.frame = frame;
    this.labelTwo = labelTwo;
    this.percentView = percentView;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  /**
   * Returns rootView, not frame, although both are FrameLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
