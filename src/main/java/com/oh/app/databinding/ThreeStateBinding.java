/*
 * Binds a LinearLayout root to a ThreeStateView, an ImageView, two TextViews and a
 * TypefaceTextView. bind looks up state_view, icon_view, label_one, label_two and typeface_text in
 * that order. It returns a holder only when all five are found; otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.oh.app.databinding;

import com.oh.app.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.ThreeStateView;
import com.oh.app.view.TypefaceTextView;

public final class ThreeStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ThreeStateView stateView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TypefaceTextView typefaceText;

  public ThreeStateBinding(@NonNull LinearLayout rootView, @NonNull ThreeStateView stateView,
      @NonNull ImageView iconView, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TypefaceTextView typefaceText) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.iconView = iconView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.typefaceText = typefaceText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeStateBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved, so the throw below can name it after a break.
    int id;
    missingId: {
      // The order matters only for which ID is reported: with label_one and typeface_text both
      // absent, the message names label_one.
      id = R.id.state_view;
      ThreeStateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }
      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.label_one;
      TextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }
      id = R.id.label_two;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }
      id = R.id.typeface_text;
      TypefaceTextView typefaceText = rootView.findViewById(id);
      if (typefaceText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ThreeStateBinding((LinearLayout) rootView, stateView, iconView, labelOne, labelTwo, typefaceText);
    }
    // getResourceName maps the int ID to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
