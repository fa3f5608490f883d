/*
 * Binds a FrameLayout root and the RecyclerView found under R.id.list. bind looks up the list and
 * throws with the id's resource name if it is absent; otherwise it wraps both views.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.oh.app.R;

public final class FrameRecyclerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * frame is not looked up separately; the constructor points it at rootView, so both fields name
   * the same view.
   */
  @NonNull
  public final FrameLayout frame;

  public FrameRecyclerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
    this.frame = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }
      // The cast fails with ClassCastException if the passed root is not a FrameLayout.
      return new FrameRecyclerBinding((FrameLayout) rootView, list);
    }
    // id still holds R.id.list here, the only lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
