/*
 * Binds the views of the fragment_main_profile layout to final fields: a frame, two lists, two
 * icons and four text views under a ConstraintLayout root. inflate creates the layout detached,
 * optionally adds it to the parent, and hands the root to bind. bind checks each id in turn and
 * throws, naming the first absent view, or wraps all nine children with the root.
 */
package com.oh.app.databinding;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import com.oh.app.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DualListBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so a root of another type fails with
   * ClassCastException before the constructor runs.
   */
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
   * Assigns the arguments to the fields of the same name without checks; bind calls it only after
   * every lookup returned a view.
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DualListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent; parent,
    // when given, only supplies that root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_main_profile, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left early it still holds the id that failed.
    int id;
    // Lookups run in this order and the first miss breaks out. If list_one is missing after frame,
    // text_one and icon_one were found, id is R.id.list_one, and list_two and the later views are
    // never searched.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }
      id = R.id.text_one;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }
      id = R.id.icon_one;
      AppCompatImageView iconOne = rootView.findViewById(id);
      if (iconOne == null) {
        break missingId;
      }
      id = R.id.list_one;
      RecyclerView listOne = rootView.findViewById(id);
      if (listOne == null) {
        break missingId;
      }
      id = R.id.list_two;
      RecyclerView listTwo = rootView.findViewById(id);
      if (listTwo == null) {
        break missingId;
      }
      id = R.id.icon_two;
      AppCompatImageView iconTwo = rootView.findViewById(id);
      if (iconTwo == null) {
        break missingId;
      }
      id = R.id.text_two;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }
      id = R.id.text_three;
      TextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // Reached only when all nine lookups returned non-null.
      return new DualListBinding((ConstraintLayout) rootView, frame, textOne, iconOne, listOne, listTwo, iconTwo, textTwo, textThree, title);
    }
    // Converts the failed id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
