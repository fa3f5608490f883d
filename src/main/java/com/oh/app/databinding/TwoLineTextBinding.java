/*
 * Pairs a LinearLayout root with two TextViews. bind finds primary_text, then secondary_text, and
 * builds the holder only when both exist. The first missing one ends in a NullPointerException
 * carrying its resource name.
 */
package com.oh.app.databinding;

import com.oh.app.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TwoLineTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public TwoLineTextBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineTextBinding bind(@NonNull View rootView) {
    int id;
    // If primary_text is absent, the block is left at once and secondary_text is never searched.
    missingId: {
      id = R.id.primary_text;
      TextView primaryText = rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }
      id = R.id.secondary_text;
      TextView secondaryText = rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new TwoLineTextBinding((LinearLayout) rootView, primaryText, secondaryText);
    }
    // The message ends in the entry name, for example id/secondary_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
