package com.oh.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.RobotoMediumTextView;

/**
 * Binds a RelativeLayout root holding a RobotoMediumTextView and a RecyclerView. Both references
 * are final and set only by the constructor.
 */
public final class RobotoListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RobotoMediumTextView robotoText;

  @NonNull
  public final RecyclerView recyclerView;

  public RobotoListBinding(@NonNull RelativeLayout rootView,
      @NonNull RobotoMediumTextView robotoText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.robotoText = robotoText;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the RelativeLayout root given at construction.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
