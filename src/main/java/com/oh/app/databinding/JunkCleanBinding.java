/*
 * Holds typed references to the nineteen child views of the junk_clean layout, among them three
 * ProgressView instances, a ripple view, a scan view, a toolbar and a list. inflate builds the
 * layout with no parent and passes it to bind. bind reads all nineteen ids and hands the results
 * straight to the constructor in one expression. Unlike the labelled-block binders in this
 * package, no lookup result is compared with null and no resource name is reported.
 */
package com.oh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.R;
import com.oh.app.modules.junkclean.view.RippleView;
import com.oh.app.modules.junkclean.view.ScanView;
import com.oh.app.modules.storageclean.view.ProgressView;
import com.oh.app.view.TypefaceTextView;

public final class JunkCleanBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout containerOne;

  @NonNull
  public final LinearLayout containerTwo;

  @NonNull
  public final ProgressView progressOne;

  @NonNull
  public final ProgressView progressTwo;

  @NonNull
  public final ProgressView progressThree;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ScanView scanView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TypefaceTextView titleOne;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TypefaceTextView titleTwo;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TypefaceTextView titleThree;

  @NonNull
  public final TypefaceTextView titleFour;

  @NonNull
  public final TextView textThree;

  /**
   * Parameter order must match the lookup order in bind exactly. Several neighbouring parameters
   * share a type, such as the three ProgressView and the TypefaceTextView titles, so a reordering
   * there still compiles but binds the wrong views.
   */
  public JunkCleanBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull FrameLayout frame, @NonNull ImageView image, @NonNull LinearLayout containerOne,
      @NonNull LinearLayout containerTwo, @NonNull ProgressView progressOne,
      @NonNull ProgressView progressTwo, @NonNull ProgressView progressThree,
      @NonNull RippleView rippleView, @NonNull RecyclerView list, @NonNull ScanView scanView,
      @NonNull Toolbar toolbar, @NonNull TypefaceTextView titleOne, @NonNull TextView textOne,
      @NonNull TypefaceTextView titleTwo, @NonNull TextView textTwo,
      @NonNull TypefaceTextView titleThree, @NonNull TypefaceTextView titleFour,
      @NonNull TextView textThree) {
    this.rootView = rootView;
    this.button = button;
    this.frame = frame;
    this.image = image;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.progressOne = progressOne;
    this.progressTwo = progressTwo;
    this.progressThree = progressThree;
    this.rippleView = rippleView;
    this.list = list;
    this.scanView = scanView;
    this.toolbar = toolbar;
    this.titleOne = titleOne;
    this.textOne = textOne;
    this.titleTwo = titleTwo;
    this.textTwo = textTwo;
    this.titleThree = titleThree;
    this.titleFour = titleFour;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  /**
   * The root is inflated with a null parent, so the root's layout attributes from the XML are not
   * applied and nothing is attached; the caller adds getRoot() where needed.
   */
  @NonNull
  public static JunkCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.junk_clean, null, false));
  }

  @NonNull
  public static JunkCleanBinding bind(@NonNull View rootView) {
    // findViewById is generic in its return type, so each result is inferred as the matching
    // constructor parameter type. A view of a different class under one of these ids fails with
    // ClassCastException at this call. Each result goes into the constructor exactly as returned.
    return new JunkCleanBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.button),
        rootView.findViewById(R.id.frame), rootView.findViewById(R.id.image),
        rootView.findViewById(R.id.container_one), rootView.findViewById(R.id.container_two),
        rootView.findViewById(R.id.progress_one), rootView.findViewById(R.id.progress_two),
        rootView.findViewById(R.id.progress_three), rootView.findViewById(R.id.ripple_view),
        rootView.findViewById(R.id.list), rootView.findViewById(R.id.scan_view),
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.title_one),
        rootView.findViewById(R.id.text_one), rootView.findViewById(R.id.title_two),
        rootView.findViewById(R.id.text_two), rootView.findViewById(R.id.title_three),
        rootView.findViewById(R.id.title_four), rootView.findViewById(R.id.text_three));
  }
}
