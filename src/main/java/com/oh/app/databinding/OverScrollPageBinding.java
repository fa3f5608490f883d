/*
 * Bundles an OverScrollLayout root with an AppBarLayout, a btnAction TextView, a FlashButton, a
 * content FrameLayout, a RecyclerView and a Toolbar. All of them come in through the constructor,
 * and getRoot returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.view.FlashButton;
import com.oh.app.view.OverScrollLayout;

public final class OverScrollPageBinding implements ViewBinding {
  @NonNull
  public final OverScrollLayout rootView;

  /**
   * refreshLayout has the same type as rootView; the constructor stores both references as given
   * and does not check whether they are the same view.
   */
  @NonNull
  public final OverScrollLayout refreshLayout;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * btnAction is typed TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView btnAction;

  @NonNull
  public final FlashButton flashButton;

  @NonNull
  public final FrameLayout layContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  public OverScrollPageBinding(@NonNull OverScrollLayout rootView,
      @NonNull OverScrollLayout refreshLayout, @NonNull AppBarLayout appBar,
      @NonNull TextView btnAction, @NonNull FlashButton flashButton,
      @NonNull FrameLayout layContent, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.appBar = appBar;
    this.btnAction = btnAction;
    this.flashButton = flashButton;
    this.layContent = layContent;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
