/*
 * Binds a row with a LinearLayout root holding a DotView, an image, a progress bar, a value text
 * and a label. bind looks up the five children in that order and builds the binding only when all
 * are present. Otherwise it throws with the first missing view's resource name, so a returned
 * instance has no null fields.
 */
package com.oh.app.databinding;

import com.oh.app.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.oh.app.modules.storageclean.view.DotView;
import com.oh.app.view.TypefaceTextView;

public final class DotProgressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DotView dot;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TypefaceTextView valueText;

    @NonNull
    public final TextView label;

    public DotProgressBinding(@NonNull LinearLayout rootView,
            @NonNull DotView dot, @NonNull ImageView image,
            @NonNull ProgressBar progressBar, @NonNull TypefaceTextView valueText,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.dot = dot;
        this.image = image;
        this.progressBar = progressBar;
        this.valueText = valueText;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static DotProgressBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the same order as the constructor's parameters. id is reassigned before
    // each one so the error path can report exactly which view was absent, for example
    // R.id.progress_bar when dot and image were found.
    missingId: {
      id = R.id.dot;
      DotView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.value_text;
      TypefaceTextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DotProgressBinding((LinearLayout) rootView, dot, image, progressBar, valueText, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
