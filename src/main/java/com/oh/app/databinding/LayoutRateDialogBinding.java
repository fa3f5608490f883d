/*
 * Gives typed access to the rate dialog's views. bind looks up the title, close, result and hand
 * views by ID under the given root, in that order, and builds the binding from them; the first one
 * missing ends the lookups with a NullPointerException naming it. There is no inflate here, so the
 * layout is inflated elsewhere and its root passed to bind.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

/**
 * Binds the rate dialog (layout_rate_dialog): a title, a close button, the thank-you result text
 * and the hand animation. The five stars are found by their tags "1" to "5", not through fields.
 */
public final class LayoutRateDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final TextView resultView;

  @NonNull
  public final LottieAnimationView handView;

  public LayoutRateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull AppCompatImageView closeView, @NonNull TextView resultView,
      @NonNull LottieAnimationView handView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.closeView = closeView;
    this.resultView = resultView;
    this.handView = handView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRateDialogBinding bind(@NonNull View rootView) {
    // The ID of the current lookup stays in id, so after a break out of the labelled block it
    // names the missing view.
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.result_view;
      TextView resultView = rootView.findViewById(id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.hand_view;
      LottieAnimationView handView = rootView.findViewById(id);
      if (handView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root view is a ConstraintLayout.
      return new LayoutRateDialogBinding((ConstraintLayout) rootView, titleView, closeView,
          resultView, handView);
    }
    // Only reached by a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
