/*
 * Binds the layout from R.layout.activity_storage_clean, whose root must be a LinearLayout, to
 * typed fields for laySubtitle, a MultipleColorProgress, a Toolbar and three subtitle texts. The
 * inflate overloads create the layout and pass its root to bind. bind looks up six children by ID
 * and builds the binding only when all are found; otherwise it throws NullPointerException with
 * the missing resource's name.
 */
package com.oh.app.databinding;

import com.oh.app.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.oh.app.modules.storageclean.view.MultipleColorProgress;
import com.oh.app.view.TypefaceTextView;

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

  /**
   * tvSubtitle2 and tvSubtitle3 are TypefaceTextView while tvSubtitle is a plain TextView, so
   * bind's typed assignments throw ClassCastException if the layout's view classes differ.
   */
  @NonNull
  public final TypefaceTextView tvSubtitle2;

  @NonNull
  public final TypefaceTextView tvSubtitle3;

  /**
   * rootView and laySubtitle are both LinearLayout, and tvSubtitle2 and tvSubtitle3 are both
   * TypefaceTextView, so a swap within either pair compiles without error.
   */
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

  @NonNull
  public static StorageCleanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageCleanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root rather than the parent.
    // attachToParent true needs a non-null parent for addView below.
    View root = inflater.inflate(R.layout.activity_storage_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageCleanBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id naming that view and skips the constructor call.
    missingId: {
      id = R.id.lay_subtitle;
      LinearLayout laySubtitle = rootView.findViewById(id);
      if (laySubtitle == null) {
        break missingId;
      }
      id = R.id.progress;
      MultipleColorProgress progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }
      id = R.id.tv_subtitle_2;
      TypefaceTextView tvSubtitle2 = rootView.findViewById(id);
      if (tvSubtitle2 == null) {
        break missingId;
      }
      id = R.id.tv_subtitle_3;
      TypefaceTextView tvSubtitle3 = rootView.findViewById(id);
      if (tvSubtitle3 == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all six lookups. For example, with
      // tv_subtitle_2 missing, the fifth check breaks and the message names tv_subtitle_2.
      return new StorageCleanBinding((LinearLayout) rootView, laySubtitle, progress, toolbar, tvSubtitle, tvSubtitle2, tvSubtitle3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
