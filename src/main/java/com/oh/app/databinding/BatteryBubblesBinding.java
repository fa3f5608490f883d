package com.oh.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oh.app.modules.battery.view.BubbleView;

/**
 * View binding for four BubbleView and icon pairs grouped into two LinearLayout rows under a
 * ConstraintLayout root.
 */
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
   * Arguments are positional: bubbleN and iconN are numbered 1 to 4, so swapping two same-typed
   * arguments compiles but binds the wrong views.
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
    // Returns rootView, the ConstraintLayout that contains all bound children.
    return rootView;
  }
}
