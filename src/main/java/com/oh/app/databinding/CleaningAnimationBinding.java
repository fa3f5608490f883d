/*
 * Inflates R.layout.cleaning_animation and binds its ConstraintLayout root to ten child views.
 * Among them are the battery module's CleaningView, IconToBubbleView and RippleView, plus a Lottie
 * animation view. Control runs one way: either inflate overload creates the view tree, optionally
 * attaches it to a parent, then hands it to bind. bind resolves every ID in order and builds the
 * holder. bind can also be called alone on a view inflated elsewhere from the same layout.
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

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.battery.view.CleaningView;
import com.oh.app.modules.battery.view.IconToBubbleView;
import com.oh.app.modules.battery.view.RippleView;
import com.oh.app.view.TypefaceTextView;

public final class CleaningAnimationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CleaningView cleaningView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final IconToBubbleView iconToBubbleView;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TypefaceTextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView tvOptimizedCount;

  @NonNull
  public final TextView tvFinish;

  public CleaningAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CleaningView cleaningView, @NonNull LottieAnimationView animationView,
      @NonNull IconToBubbleView iconToBubbleView, @NonNull RippleView rippleView,
      @NonNull ImageView iconView, @NonNull TextView statusView,
      @NonNull TypefaceTextView titleView, @NonNull TextView subtitleView,
      @NonNull TextView tvOptimizedCount, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.cleaningView = cleaningView;
    this.animationView = animationView;
    this.iconToBubbleView = iconToBubbleView;
    this.rippleView = rippleView;
    this.iconView = iconView;
    this.statusView = statusView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.tvOptimizedCount = tvOptimizedCount;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CleaningAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's
    // layout_ attributes from XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleaningAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup parent,
      boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself rather than the parent; a
    // non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.cleaning_animation, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout root; a true flag with a
    // null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static CleaningAnimationBinding bind(@NonNull View rootView) {
    // The first view that is missing is reported by its ID.
    int id;
    // Each lookup breaks out of this block on null, skipping the remaining lookups and the
    // constructor.
    missingId: {
      id = R.id.cleaning_view;
      CleaningView cleaningView = rootView.findViewById(id);
      if (cleaningView == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.icon_to_bubble_view;
      IconToBubbleView iconToBubbleView = rootView.findViewById(id);
      if (iconToBubbleView == null) {
        break missingId;
      }

      id = R.id.ripple_view;
      RippleView rippleView = rootView.findViewById(id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.status_view;
      TextView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TypefaceTextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tv_optimized_count;
      TextView tvOptimizedCount = rootView.findViewById(id);
      if (tvOptimizedCount == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; the cast throws ClassCastException otherwise, even when all
      // ten views were found.
      return new CleaningAnimationBinding((ConstraintLayout) rootView, cleaningView, animationView,
          iconToBubbleView, rippleView, iconView, statusView, titleView, subtitleView,
          tvOptimizedCount, tvFinish);
    }
    // For example, a missing tv_finish makes the message end with the entry name id/tv_finish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
