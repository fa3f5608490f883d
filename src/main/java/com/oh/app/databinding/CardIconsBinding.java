/*
 * Wraps a CardView layout with its three image views and one TypefaceTextView. bind looks each one
 * up once and keeps it in a final field. The lookups run in a fixed order. If every view is found,
 * bind returns a new holder; otherwise it throws and names the first absent ID.
 */
package com.oh.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.R;
import com.oh.app.view.TypefaceTextView;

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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardIconsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.icon_one;
      AppCompatImageView iconOne = rootView.findViewById(id);
      if (iconOne == null) {
        break missingId;
      }
      id = R.id.icon_two;
      AppCompatImageView iconTwo = rootView.findViewById(id);
      if (iconTwo == null) {
        break missingId;
      }
      id = R.id.icon_three;
      AppCompatImageView iconThree = rootView.findViewById(id);
      if (iconThree == null) {
        break missingId;
      }
      id = R.id.typeface_text;
      TypefaceTextView typefaceText = rootView.findViewById(id);
      if (typefaceText == null) {
        break missingId;
      }
      // The cast needs the root to be a CardView; any other root type raises ClassCastException,
      // even after all four lookups succeed.
      return new CardIconsBinding((CardView) rootView, iconOne, iconTwo, iconThree, typefaceText);
    }
    // getResourceName gives a name of the form package:id/entry, for example one ending in
    // id/icon_two when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
