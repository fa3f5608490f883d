package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.oh.app.modules.storageclean.view.MultipleColorProgress;
import com.oh.app.view.TypefaceTextView;

/**
 * View binding for a storage page with a MultipleColorProgress and three subtitle views;
 * tvSubtitle is a TextView, tvSubtitle2 and tvSubtitle3 are TypefaceTextView.
 */
public final class StorageCleanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout laySubtitle;

  @NonNull
  public final MultipleColorProgress progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TypefaceTextView tvSubtitle2;

  @NonNull
  public final TypefaceTextView tvSubtitle3;

  public StorageCleanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout laySubtitle,
      @NonNull MultipleColorProgress progress, @NonNull Toolbar toolbar,
      @NonNull TextView tvSubtitle, @NonNull TypefaceTextView tvSubtitle2,
      @NonNull TypefaceTextView tvSubtitle3) {
    this.rootView = rootView;
    this.laySubtitle = laySubtitle;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvSubtitle = tvSubtitle;
    this.tvSubtitle2 = tvSubtitle2;
    this.tvSubtitle3 = tvSubtitle3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
