/*
 * Holds the views of the activity_phone_boost layout for one screen instance. Either inflate
 * overload inflates that layout and passes its root to bind, which finds the eight child views by
 * id in a fixed order and hands them with the root to the constructor. The root must be a
 * ConstraintLayout and every looked-up view must exist, or bind throws instead of returning a
 * partial binding. The fields are final, so a binding never changes after it is built.
 */
package com.oh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.oh.app.R;
import com.oh.app.modules.battery.view.CleaningView;
import com.oh.app.modules.battery.view.RippleView;

/**
 * Binds the phone boost screen: the scan ring and labels, then the cleaning ring with the icon of
 * the app being stopped.
 */
public final class ActivityPhoneBoostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final ImageView scanningView;

  @NonNull
  public final CleaningView cleaningView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView scanningLabel;

  @NonNull
  public final TextView cleaningLabel;

  @NonNull
  public final TextView scanningHint;

  @NonNull
  public final TextView cleaningHint;

  /**
   * Stores the views as given without checking them; bind is the path that ensures none of them is
   * null.
   */
  public ActivityPhoneBoostBinding(@NonNull ConstraintLayout rootView, @NonNull RippleView
      rippleView, @NonNull ImageView scanningView, @NonNull CleaningView cleaningView, @NonNull
      ImageView iconView, @NonNull TextView scanningLabel, @NonNull TextView cleaningLabel, @NonNull
      TextView scanningHint, @NonNull TextView cleaningHint) {
    this.rootView = rootView;
    this.rippleView = rippleView;
    this.scanningView = scanningView;
    this.cleaningView = cleaningView;
    this.iconView = iconView;
    this.scanningLabel = scanningLabel;
    this.cleaningLabel = cleaningLabel;
    this.scanningHint = scanningHint;
    this.cleaningHint = cleaningHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBoostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBoostBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params; the
    // addView below does the attaching, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_phone_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBoostBinding bind(@NonNull View rootView) {
    // The first view that is missing is reported by its ID.
    int id;
    // Each failed look-up breaks out of this labeled block and skips the return, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.ripple_view;
      RippleView rippleView = rootView.findViewById(id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.scanning_view;
      ImageView scanningView = rootView.findViewById(id);
      if (scanningView == null) {
        break missingId;
      }

      id = R.id.cleaning_view;
      CleaningView cleaningView = rootView.findViewById(id);
      if (cleaningView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.scanning_label;
      TextView scanningLabel = rootView.findViewById(id);
      if (scanningLabel == null) {
        break missingId;
      }

      id = R.id.cleaning_label;
      TextView cleaningLabel = rootView.findViewById(id);
      if (cleaningLabel == null) {
        break missingId;
      }

      id = R.id.scanning_hint;
      TextView scanningHint = rootView.findViewById(id);
      if (scanningHint == null) {
        break missingId;
      }

      id = R.id.cleaning_hint;
      TextView cleaningHint = rootView.findViewById(id);
      if (cleaningHint == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another view type fails here with a
      // ClassCastException.
      return new ActivityPhoneBoostBinding((ConstraintLayout) rootView, rippleView, scanningView,
          cleaningView, iconView, scanningLabel, cleaningLabel, scanningHint, cleaningHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Turns the id into its resource name, so a missing ripple_view is reported by a name ending
    // in id/ripple_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
