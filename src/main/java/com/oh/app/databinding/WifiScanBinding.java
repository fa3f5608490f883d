/*
 * Inflates R.layout.wifi_scan and binds its ConstraintLayout root to seventeen child views. Among
 * them are three LinearLayout sections, three ProgressViews from the storage-clean module, a
 * RippleView and a ScanView from the wifi-manager module, a RecyclerView and a Toolbar. inflate
 * builds a detached tree and passes it straight to bind. bind fetches each view by ID in a fixed
 * order and builds the holder only when every lookup succeeds. The first ID that finds nothing
 * stops the walk and is named in a NullPointerException.
 */
package com.oh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.R;
import com.oh.app.modules.storageclean.view.ProgressView;
import com.oh.app.modules.wifimanager.view.RippleView;
import com.oh.app.modules.wifimanager.view.ScanView;
import com.oh.app.view.TypefaceTextView;

public final class WifiScanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  /**
   * The three ProgressView fields share one class and differ only by the ID bind finds them under:
   * progress_one, progress_two and progress_three.
   */
  @NonNull
  public final ProgressView progressOne;

  @NonNull
  public final ProgressView progressTwo;

  @NonNull
  public final ProgressView progressThree;

  /**
   * This RippleView is the wifi-manager class, distinct from the battery module's RippleView that
   * CleaningAnimationBinding uses.
   */
  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScanView scanView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TypefaceTextView typefaceText;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  /**
   * Stores all eighteen references as given; the parameter order follows the order in which bind
   * resolves them.
   */
  public WifiScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
      @NonNull LinearLayout sectionThree, @NonNull ProgressView progressOne,
      @NonNull ProgressView progressTwo, @NonNull ProgressView progressThree,
      @NonNull RippleView rippleView, @NonNull RecyclerView recyclerView,
      @NonNull ScanView scanView, @NonNull Toolbar toolbar, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TypefaceTextView typefaceText,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.progressOne = progressOne;
    this.progressTwo = progressTwo;
    this.progressThree = progressThree;
    this.rippleView = rippleView;
    this.recyclerView = recyclerView;
    this.scanView = scanView;
    this.toolbar = toolbar;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.typefaceText = typefaceText;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToRoot false, so the root is returned on its own and its
    // layout_ attributes from XML have no parent to build params from. Callers must add it to a
    // container themselves.
    return bind(inflater.inflate(R.layout.wifi_scan, null, false));
  }


  @NonNull
  public static WifiScanBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below breaks out of this block on null, skipping the rest and the constructor.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      // The three sections are found before the three progress views; if section_two and
      // progress_one are both absent, section_two is the one reported.
      id = R.id.section_one;
      LinearLayout sectionOne = rootView.findViewById(id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.section_two;
      LinearLayout sectionTwo = rootView.findViewById(id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.section_three;
      LinearLayout sectionThree = rootView.findViewById(id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.progress_one;
      ProgressView progressOne = rootView.findViewById(id);
      if (progressOne == null) {
        break missingId;
      }

      id = R.id.progress_two;
      ProgressView progressTwo = rootView.findViewById(id);
      if (progressTwo == null) {
        break missingId;
      }

      id = R.id.progress_three;
      ProgressView progressThree = rootView.findViewById(id);
      if (progressThree == null) {
        break missingId;
      }

      id = R.id.ripple_view;
      RippleView rippleView = rootView.findViewById(id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scan_view;
      ScanView scanView = rootView.findViewById(id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      // typeface_text is checked between text_two and text_three, matching its place among the
      // constructor parameters.
      id = R.id.typeface_text;
      TypefaceTextView typefaceText = rootView.findViewById(id);
      if (typefaceText == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView textFour = rootView.findViewById(id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      TextView textFive = rootView.findViewById(id);
      if (textFive == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast then requires a
      // ConstraintLayout root and throws ClassCastException otherwise.
      return new WifiScanBinding((ConstraintLayout) rootView, iconView, sectionOne, sectionTwo,
          sectionThree, progressOne, progressTwo, progressThree, rippleView, recyclerView, scanView,
          toolbar, textOne, textTwo, typefaceText, textThree, textFour, textFive);
    }
    // getResourceName turns the failing int ID into its package:id/entry name, for example one
    // ending in id/scan_view when the ScanView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
