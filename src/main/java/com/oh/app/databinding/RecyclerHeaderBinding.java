/*
 * Bundles a LinearLayout root with a RecyclerView, an AppCompatImageView iconImage, a tvSubtitle
 * TextView, a layRight LinearLayout and a Toolbar, all supplied by the caller; getRoot returns the
 * root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final LinearLayout layRight;

  @NonNull
  public final Toolbar toolbar;

  /**
   * rootView and layRight are both LinearLayout, so swapping them compiles but makes getRoot
   * return the inner layout.
   */
  public RecyclerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView iconImage,
      @NonNull TextView tvSubtitle, @NonNull LinearLayout layRight, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.iconImage = iconImage;
    this.tvSubtitle = tvSubtitle;
    this.layRight = layRight;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
