/*
 * Binds the fragment_apk_manager layout: an action button, an icon, a subtitle, two containers, a
 * progress bar, a list, a ThreeStateView and a title under a ConstraintLayout root. The
 * one-argument inflate delegates to the three-argument form with no parent. That form inflates
 * detached, optionally attaches the root, and calls bind. bind searches the nine ids in a fixed
 * order and throws, naming the first one that is missing.
 */
package com.oh.app.databinding;

import com.oh.app.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.common.BottomActionButton;
import com.oh.app.view.ThreeStateView;

public final class ThreeStateListBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomActionButton actionButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ThreeStateView stateView;

  @NonNull
  public final TextView title;

  /**
   * Stores each argument in the same-named field without checks; bind calls it only after every
   * lookup found its view.
   */
  public ThreeStateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomActionButton actionButton, @NonNull AppCompatImageView icon,
      @NonNull TextView subtitle, @NonNull LinearLayout leftContainer,
      @NonNull LinearLayout rightContainer, @NonNull ProgressBar progress,
      @NonNull RecyclerView list, @NonNull ThreeStateView stateView, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.icon = icon;
    this.subtitle = subtitle;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.progress = progress;
    this.list = list;
    this.stateView = stateView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With a null parent and attachToParent false, the root is neither attached nor given a parent's
   * layout parameters; the caller places getRoot() itself.
   */
  @NonNull
  public static ThreeStateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeStateListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_apk_manager, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeStateListBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so an early exit leaves the failing id here.
    int id;
    // If action_button through progress exist but list does not, id is R.id.list when the block
    // exits, and the message names it; state_view and title are never searched.
    missingId: {
      id = R.id.action_button;
      BottomActionButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.left_container;
      LinearLayout leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }
      id = R.id.right_container;
      LinearLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }
      id = R.id.state_view;
      ThreeStateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine views were found.
      return new ThreeStateListBinding((ConstraintLayout) rootView, actionButton, icon, subtitle, leftContainer, rightContainer, progress, list, stateView, title);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
