/*
 * Binds a LinearLayout root with a list and two title text views. bind finds the three ids in
 * order and throws with the resource name of the first missing one; otherwise it wraps them.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.oh.app.R;

public final class TwoTextListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleTwo;

  public TwoTextListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView titleOne, @NonNull TextView titleTwo) {
    this.rootView = rootView;
    this.list = list;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextListBinding bind(@NonNull View rootView) {
    // Left at the id of the failed lookup; a missing title_two after list and title_one succeed,
    // for example, puts the name of R.id.title_two into the message.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }
      id = R.id.title_one;
      TextView titleOne = rootView.findViewById(id);
      if (titleOne == null) {
        break missingId;
      }
      id = R.id.title_two;
      TextView titleTwo = rootView.findViewById(id);
      if (titleTwo == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new TwoTextListBinding((LinearLayout) rootView, list, titleOne, titleTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
