/*
 * Gives typed access to the battery bubbles layout: four BubbleViews, four icons and two
 * LinearLayout groups under a ConstraintLayout root. The inflate overloads create the layout and
 * hand its root to bind. bind looks up each child by ID and passes them to the constructor, so
 * every field of a returned binding is non-null. A missing child stops binding with a
 * NullPointerException that names its resource.
 */
package com.oh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oh.app.R;

import com.oh.app.modules.battery.view.BubbleView;

public final class BatteryBubblesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BubbleView bubble1;

  @NonNull
  public final BubbleView bubble2;

  @NonNull
  public final BubbleView bubble3;

  @NonNull
  public final BubbleView bubble4;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final LinearLayout layBubble1;

  @NonNull
  public final LinearLayout layBubble2;

  /**
   * Several arguments share a type (BubbleView, ImageView, LinearLayout), so swapping two of them
   * compiles but binds the wrong view.
   */
  public BatteryBubblesBinding(@NonNull ConstraintLayout rootView, @NonNull BubbleView bubble1,
      @NonNull BubbleView bubble2, @NonNull BubbleView bubble3, @NonNull BubbleView bubble4,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3,
      @NonNull ImageView icon4, @NonNull LinearLayout layBubble1,
      @NonNull LinearLayout layBubble2) {
    this.rootView = rootView;
    this.bubble1 = bubble1;
    this.bubble2 = bubble2;
    this.bubble3 = bubble3;
    this.bubble4 = bubble4;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.layBubble1 = layBubble1;
    this.layBubble2 = layBubble2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's XML layout attributes are not resolved against a container,
   * and the root is not attached.
   */
  @NonNull
  public static BatteryBubblesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryBubblesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only supplies layout params,
    // and the inflater returns the inflated root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.battery_bubbles, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryBubblesBinding bind(@NonNull View rootView) {
    // The first view that is missing is reported by its ID.
    int id;
    // The ten lookups run in field order, and each failed one leaves the block early.
    missingId: {
      id = R.id.bubble_1;
      BubbleView bubble1 = rootView.findViewById(id);
      if (bubble1 == null) {
        break missingId;
      }

      id = R.id.bubble_2;
      BubbleView bubble2 = rootView.findViewById(id);
      if (bubble2 == null) {
        break missingId;
      }

      id = R.id.bubble_3;
      BubbleView bubble3 = rootView.findViewById(id);
      if (bubble3 == null) {
        break missingId;
      }

      id = R.id.bubble_4;
      BubbleView bubble4 = rootView.findViewById(id);
      if (bubble4 == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView icon3 = rootView.findViewById(id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon_4;
      ImageView icon4 = rootView.findViewById(id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.lay_bubble_1;
      LinearLayout layBubble1 = rootView.findViewById(id);
      if (layBubble1 == null) {
        break missingId;
      }

      id = R.id.lay_bubble_2;
      LinearLayout layBubble2 = rootView.findViewById(id);
      if (layBubble2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException here, after
      // all ten children were found.
      return new BatteryBubblesBinding((ConstraintLayout) rootView, bubble1, bubble2, bubble3,
          bubble4, icon1, icon2, icon3, icon4, layBubble1, layBubble2);
    }
    // For example, if lay_bubble_1 is absent, id still holds R.id.lay_bubble_1 and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
