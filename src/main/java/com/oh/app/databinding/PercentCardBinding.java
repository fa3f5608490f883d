/*
 * Binds a FrameLayout-rooted card holding four text labels, an inner frame and a PercentView. bind
 * looks up the six children by id in order and stops at the first that findViewById cannot find,
 * throwing with its resource name. When all six are found, it wraps them with the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.main.view.PercentView;
import com.oh.app.R;

public final class PercentCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView labelOne;

  /**
   * Looked up under R.id.frame; findViewById also matches the view it is called on, so this is the
   * root itself only if the root carries that id.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final PercentView percentView;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelFour;

  public PercentCardBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView labelOne,
      @NonNull FrameLayout frame, @NonNull AppCompatTextView labelTwo,
      @NonNull PercentView percentView, @NonNull AppCompatTextView labelThree,
      @NonNull AppCompatTextView labelFour) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.frame = frame;
    this.labelTwo = labelTwo;
    this.percentView = percentView;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PercentCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    // If label_one and frame are present but label_two is missing, the third check breaks out with
    // id equal to R.id.label_two, and percent_view and the remaining labels are not searched.
    missingId: {
      id = R.id.label_one;
      AppCompatTextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }
      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }
      id = R.id.label_two;
      AppCompatTextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }
      id = R.id.percent_view;
      PercentView percentView = rootView.findViewById(id);
      if (percentView == null) {
        break missingId;
      }
      id = R.id.label_three;
      AppCompatTextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }
      id = R.id.label_four;
      AppCompatTextView labelFour = rootView.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new PercentCardBinding((FrameLayout) rootView, labelOne, frame, labelTwo, percentView, labelThree, labelFour);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
