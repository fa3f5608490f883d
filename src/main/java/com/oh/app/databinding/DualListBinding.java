package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with two lists, two icons and four text views, named by position.
 */
public final class DualListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final RecyclerView listOne;

  @NonNull
  public final RecyclerView listTwo;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView title;

  /**
   * listOne and listTwo, iconOne and iconTwo, and the four TextViews share types, so swapped
   * arguments compile; keep this order matched to the caller.
   */
  public DualListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull TextView textOne, @NonNull AppCompatImageView iconOne,
      @NonNull RecyclerView listOne, @NonNull RecyclerView listTwo,
      @NonNull AppCompatImageView iconTwo, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView title) {
    this.rootView = rootView;
    this.frame = frame;
    this.textOne = textOne;
    this.iconOne = iconOne;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.iconTwo = iconTwo;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.title = title;
  }

  /**
   * Returns the ConstraintLayout root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
