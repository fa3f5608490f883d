/*
 * Holds the views of the activity_phone_cooler layout for one screen instance, from the scan root
 * and rings to the eight edge icons and two state texts. The inflate overloads inflate that layout
 * and pass the root to bind, which looks up nineteen child views by id in declaration order and
 * builds the binding only when all of them are present. Two different CleaningView classes and the
 * phonecooler RippleView are used, so the field types must match the view classes named in the
 * layout or the look-ups fail with a ClassCastException. The binding is immutable once built and
 * does not attach or detach views after inflating.
 */
package com.oh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.oh.app.R;
import com.oh.app.modules.phonecooler.view.CleaningView;
import com.oh.app.modules.phonecooler.view.RippleView;

/**
 * Binds the CPU cooler screen: the temperature ring, the cooling views and the eight app icons
 * that fly to the screen edges.
 */
public final class ActivityPhoneCoolerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout scanRoot;

  /**
   * This is the phonecooler module's RippleView, imported above, not the battery one used by the
   * boost screen.
   */
  @NonNull
  public final RippleView rippleView;

  /**
   * This progress ring is the battery module's CleaningView, written out in full because the
   * imported CleaningView name belongs to the phonecooler class used by cleaningView.
   */
  @NonNull
  public final com.oh.app.modules.battery.view.CleaningView progressView;

  @NonNull
  public final CleaningView cleaningView;

  @NonNull
  public final ImageView rotatingView;

  @NonNull
  public final ImageView scanIcon1;

  @NonNull
  public final ImageView scanIcon2;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView labelText;

  /**
   * The four left and four right icons are separate fields rather than an array, so code that
   * walks all eight must name each one.
   */
  @NonNull
  public final ImageView leftIcon1;

  @NonNull
  public final ImageView leftIcon2;

  @NonNull
  public final ImageView leftIcon3;

  @NonNull
  public final ImageView leftIcon4;

  @NonNull
  public final ImageView rightIcon1;

  @NonNull
  public final ImageView rightIcon2;

  @NonNull
  public final ImageView rightIcon3;

  @NonNull
  public final ImageView rightIcon4;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView stateSubText;

  /**
   * Parameter order follows the field order, and the call at the end of bind must pass the views
   * in that same order; same-typed neighbours such as the icons would be swapped silently if
   * misordered.
   */
  public ActivityPhoneCoolerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout
      scanRoot, @NonNull RippleView rippleView, @NonNull
      com.oh.app.modules.battery.view.CleaningView progressView, @NonNull CleaningView cleaningView,
      @NonNull ImageView rotatingView, @NonNull ImageView scanIcon1, @NonNull ImageView scanIcon2,
      @NonNull TextView countText, @NonNull TextView labelText, @NonNull ImageView leftIcon1,
      @NonNull ImageView leftIcon2, @NonNull ImageView leftIcon3, @NonNull ImageView leftIcon4,
      @NonNull ImageView rightIcon1, @NonNull ImageView rightIcon2, @NonNull ImageView rightIcon3,
      @NonNull ImageView rightIcon4, @NonNull TextView stateText, @NonNull TextView stateSubText) {
    this.rootView = rootView;
    this.scanRoot = scanRoot;
    this.rippleView = rippleView;
    this.progressView = progressView;
    this.cleaningView = cleaningView;
    this.rotatingView = rotatingView;
    this.scanIcon1 = scanIcon1;
    this.scanIcon2 = scanIcon2;
    this.countText = countText;
    this.labelText = labelText;
    this.leftIcon1 = leftIcon1;
    this.leftIcon2 = leftIcon2;
    this.leftIcon3 = leftIcon3;
    this.leftIcon4 = leftIcon4;
    this.rightIcon1 = rightIcon1;
    this.rightIcon2 = rightIcon2;
    this.rightIcon3 = rightIcon3;
    this.rightIcon4 = rightIcon4;
    this.stateText = stateText;
    this.stateSubText = stateSubText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneCoolerBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, so there are no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneCoolerBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_phone_cooler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneCoolerBinding bind(@NonNull View rootView) {
    // The first view that is missing is reported by its ID.
    int id;
    // A null from any look-up breaks out of this block with id set to the failing id, so the
    // return below is reached only when all nineteen views exist.
    missingId: {
      id = R.id.scan_root;
      FrameLayout scanRoot = rootView.findViewById(id);
      if (scanRoot == null) {
        break missingId;
      }

      id = R.id.ripple_view;
      RippleView rippleView = rootView.findViewById(id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // Declared with the battery CleaningView type, so a progress_view of another view class
      // fails here with a ClassCastException rather than returning null.
      com.oh.app.modules.battery.view.CleaningView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.cleaning_view;
      CleaningView cleaningView = rootView.findViewById(id);
      if (cleaningView == null) {
        break missingId;
      }

      id = R.id.rotating_view;
      ImageView rotatingView = rootView.findViewById(id);
      if (rotatingView == null) {
        break missingId;
      }

      id = R.id.scan_icon_1;
      ImageView scanIcon1 = rootView.findViewById(id);
      if (scanIcon1 == null) {
        break missingId;
      }

      id = R.id.scan_icon_2;
      ImageView scanIcon2 = rootView.findViewById(id);
      if (scanIcon2 == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.left_icon_1;
      ImageView leftIcon1 = rootView.findViewById(id);
      if (leftIcon1 == null) {
        break missingId;
      }

      id = R.id.left_icon_2;
      ImageView leftIcon2 = rootView.findViewById(id);
      if (leftIcon2 == null) {
        break missingId;
      }

      id = R.id.left_icon_3;
      ImageView leftIcon3 = rootView.findViewById(id);
      if (leftIcon3 == null) {
        break missingId;
      }

      id = R.id.left_icon_4;
      ImageView leftIcon4 = rootView.findViewById(id);
      if (leftIcon4 == null) {
        break missingId;
      }

      id = R.id.right_icon_1;
      ImageView rightIcon1 = rootView.findViewById(id);
      if (rightIcon1 == null) {
        break missingId;
      }

      id = R.id.right_icon_2;
      ImageView rightIcon2 = rootView.findViewById(id);
      if (rightIcon2 == null) {
        break missingId;
      }

      id = R.id.right_icon_3;
      ImageView rightIcon3 = rootView.findViewById(id);
      if (rightIcon3 == null) {
        break missingId;
      }

      id = R.id.right_icon_4;
      ImageView rightIcon4 = rootView.findViewById(id);
      if (rightIcon4 == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.state_sub_text;
      TextView stateSubText = rootView.findViewById(id);
      if (stateSubText == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a ConstraintLayout.
      return new ActivityPhoneCoolerBinding((ConstraintLayout) rootView, scanRoot, rippleView,
          progressView, cleaningView, rotatingView, scanIcon1, scanIcon2, countText, labelText,
          leftIcon1, leftIcon2, leftIcon3, leftIcon4, rightIcon1, rightIcon2, rightIcon3,
          rightIcon4, stateText, stateSubText);
    }
    // Maps the failing id to its resource name; for example, a missing state_sub_text is reported
    // with a name ending in id/state_sub_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
