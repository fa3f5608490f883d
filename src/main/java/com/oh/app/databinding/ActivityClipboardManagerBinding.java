/*
 * Holds typed references to the views of the activity_clipboard_manager layout, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which funnel into bind, or passes an already inflated root straight to bind.
 * bind looks up each required view by id in a fixed order. It then builds the binding from all
 * eleven children plus the root, or throws on the first one it cannot find. The fields are final
 * and set once in the constructor, so a binding always reflects the tree it was built from.
 */
package com.oh.app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.oh.app.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.common.BottomActionButton;

public final class ActivityClipboardManagerBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to ConstraintLayout, so a layout whose
   * root is any other type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomActionButton actionButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores the references and performs no lookup or check, so code calling it directly must
   * pass views from one tree itself; bind is the path that verifies every view exists first.
   */
  public ActivityClipboardManagerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull CardView card, @NonNull AppBarLayout appBar,
      @NonNull BottomActionButton actionButton, @NonNull TextView title,
      @NonNull LinearLayout container, @NonNull ProgressBar progress, @NonNull RecyclerView list,
      @NonNull TextView subtitle, @NonNull SwitchCompat toggle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.frame = frame;
    this.card = card;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.title = title;
    this.container = container;
    this.progress = progress;
    this.list = list;
    this.subtitle = subtitle;
    this.toggle = toggle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout parameters from a
   * parent, and the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityClipboardManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClipboardManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because LayoutInflater would otherwise return the parent instead
    // of the layout's own root, and bind needs that root; the parent still supplies the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_clipboard_manager, parent, false);
    // Attaching is done by hand afterwards, so attachToParent true requires a non-null parent,
    // since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClipboardManagerBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block, and only when every lookup succeeds
    // does the return inside it run. Because lookups happen in this order, if frame exists but
    // card does not, the error reports card and the later views are never searched.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.action_button;
      BottomActionButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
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

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchCompat toggle = rootView.findViewById(id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityClipboardManagerBinding((ConstraintLayout) rootView, frame, card, appBar, actionButton, title, container, progress, list, subtitle, toggle, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, for example one ending in id/card when the card
    // view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
