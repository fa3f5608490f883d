/*
 * Binds a RelativeLayout root to a RobotoMediumTextView and a RecyclerView. bind resolves
 * roboto_text and then recycler_view from the root. On success it returns a new holder; the first
 * absent ID ends in a NullPointerException carrying its resource name.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.RobotoMediumTextView;
import com.oh.app.R;

public final class RobotoListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RobotoMediumTextView robotoText;

  @NonNull
  public final RecyclerView recyclerView;

  public RobotoListBinding(@NonNull RelativeLayout rootView,
      @NonNull RobotoMediumTextView robotoText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.robotoText = robotoText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RobotoListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor, so a partly found set of views is never
    // wrapped.
    missingId: {
      id = R.id.roboto_text;
      RobotoMediumTextView robotoText = rootView.findViewById(id);
      if (robotoText == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      // Requires the root to be a RelativeLayout, or the cast throws ClassCastException.
      return new RobotoListBinding((RelativeLayout) rootView, robotoText, recyclerView);
    }
    // For example, a missing recycler_view gives a message ending in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
