/*
 * Holds a FrameLayout root with two AppCompatTextViews and one TypefaceTextView. bind finds them
 * by ID in the order first_text, second_text, typeface_text. It returns the holder when all three
 * resolve and otherwise throws with the resource name of the first that does not.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.TypefaceTextView;
import com.oh.app.R;

public final class DualTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final TypefaceTextView typefaceText;

  public DualTextBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView firstText,
      @NonNull AppCompatTextView secondText, @NonNull TypefaceTextView typefaceText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.typefaceText = typefaceText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DualTextBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block carries control to the throw, with id left at the failed
    // lookup.
    missingId: {
      id = R.id.first_text;
      AppCompatTextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }
      id = R.id.second_text;
      AppCompatTextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }
      id = R.id.typeface_text;
      TypefaceTextView typefaceText = rootView.findViewById(id);
      if (typefaceText == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a FrameLayout.
      return new DualTextBinding((FrameLayout) rootView, firstText, secondText, typefaceText);
    }
    // getResourceName maps the int back to a readable entry, for example one ending in
    // id/second_text when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
