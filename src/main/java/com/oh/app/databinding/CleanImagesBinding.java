/*
 * Collects the views of a LinearLayout-rooted layout: a button, a ConstraintLayout, four
 * ImageViews, a progress bar, two TypefaceTextViews and a TextView. bind looks each one up by ID
 * from the root in a fixed order. A single missing view aborts the whole binding with a
 * NullPointerException that names it. The constructor only stores its arguments, so callers who
 * build the holder directly take on the non-null promise the annotations make.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oh.app.R;
import com.oh.app.view.TypefaceTextView;

public final class CleanImagesBinding implements ViewBinding {
  /**
   * Returned by getRoot; in bind it is the same view that was searched, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Found separately from the four ImageViews; bind does not check that they sit inside it.
   */
  @NonNull
  public final ConstraintLayout imagesLayout;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TypefaceTextView countView;

  @NonNull
  public final TypefaceTextView descView;

  @NonNull
  public final TextView titleView;

  public CleanImagesBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout imagesLayout, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull ImageView image3, @NonNull ImageView image4, @NonNull ProgressBar progressBar,
      @NonNull TypefaceTextView countView, @NonNull TypefaceTextView descView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imagesLayout = imagesLayout;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.progressBar = progressBar;
    this.countView = countView;
    this.descView = descView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * findViewById searches the root and all its descendants, so the views may sit at any depth; if
   * an ID appears more than once, only one match is returned.
   */
  @NonNull
  public static CleanImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_action;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cl_images;
      ConstraintLayout imagesLayout = rootView.findViewById(id);
      if (imagesLayout == null) {
        break missingId;
      }

      // The four image lookups run in order 1 to 4. If iv_image_3 is absent, image1 and image2 are
      // found but discarded, and the error names iv_image_3.
      id = R.id.iv_image_1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.iv_image_2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.iv_image_3;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.iv_image_4;
      ImageView image4 = rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TypefaceTextView countView = rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TypefaceTextView descView = rootView.findViewById(id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast fails with ClassCastException when
      // the root is not a LinearLayout.
      return new CleanImagesBinding((LinearLayout) rootView, actionButton, imagesLayout, image1,
          image2, image3, image4, progressBar, countView, descView, titleView);
    }
    // getResourceName turns the int ID back into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
