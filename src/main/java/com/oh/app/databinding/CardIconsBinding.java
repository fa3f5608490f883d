package com.oh.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.TypefaceTextView;

/**
 * Binds a CardView root with three AppCompat icons and a TypefaceTextView. The icons share a type,
 * so the constructor's argument order alone decides which is one, two or three.
 */
public final class CardIconsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final TypefaceTextView typefaceText;

  public CardIconsBinding(@NonNull CardView rootView, @NonNull AppCompatImageView iconOne,
      @NonNull AppCompatImageView iconTwo, @NonNull AppCompatImageView iconThree,
      @NonNull TypefaceTextView typefaceText) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.typefaceText = typefaceText;
  }

  /**
   * Returns the CardView passed to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
