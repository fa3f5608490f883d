/*
 * Inflates R.layout.activity_done_page and binds its ConstraintLayout root to nine views. These
 * include a plain View, the done-page module's CleaningView, a Lottie animation view and a
 * RecyclerView. Both inflate overloads end in bind, which fetches each view by ID in declaration
 * order and throws on the first one that is absent. bind can also wrap a tree inflated elsewhere.
 */
package com.oh.app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.oh.app.R;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.modules.donepage.CleaningView;

public final class CleaningListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts whatever view class carries R.id.divider_view.
   */
  @NonNull
  public final View dividerView;

  /**
   * This CleaningView comes from the donepage package, a different class from the battery module's
   * CleaningView with the same simple name.
   */
  @NonNull
  public final CleaningView cleaningView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView footerView;

  public CleaningListBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull CleaningView cleaningView, @NonNull FrameLayout frameLayout,
      @NonNull LottieAnimationView animationView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView iconView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.cleaningView = cleaningView;
    this.frameLayout = frameLayout;
    this.animationView = animationView;
    this.recyclerView = recyclerView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CleaningListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleaningListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the layout root; attaching, when asked, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.activity_done_page, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleaningListBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control jumps past the return to the exception below, with id holding
    // the failed ID.
    missingId: {
      // Lookups run in the same order as the constructor parameters; with two IDs missing, only
      // the earlier one is reported, such as divider_view before footer_view.
      id = R.id.divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.cleaning_view;
      CleaningView cleaningView = rootView.findViewById(id);
      if (cleaningView == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      TextView footerView = rootView.findViewById(id);
      if (footerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CleaningListBinding((ConstraintLayout) rootView, dividerView, cleaningView, frameLayout, animationView, recyclerView, iconView, titleView, subtitleView, footerView);
    }
    // The message ends with the entry name, such as id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
