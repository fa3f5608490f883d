/*
 * Gives screen code typed access to the 56 child views of the antivirus scan layout, so they need
 * no repeated lookups. The only entry point here is bind, which takes a root the caller has
 * already inflated and looks up each child by resource ID in a fixed order. It then passes the
 * children and the root to the constructor. Binding stops at the first absent child with a
 * NullPointerException that names it, so a returned binding never holds a null field. getRoot
 * returns that same root, which must be a ConstraintLayout or the cast in bind fails.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.oh.app.R;
import com.oh.app.modules.antivirus.view.AntivirusProgressBar;
import com.oh.app.modules.antivirus.view.AntivirusTickView;
import com.oh.app.view.TypefaceTextView;

/**
 * View binding for the antivirus scan screen with five progress rows: real-time, clipboard,
 * history, privacy and virus scan. Each row has a danger image, a progress bar, a LinearLayout, a
 * text and a tick view. The screen also holds four Guidelines, the seventeen shield dots, a
 * central ImageView, the scan line, the percentage and risk count texts and a Toolbar.
 */
public final class AntivirusScanBinding implements ViewBinding {
  /**
   * The view passed to bind, stored after its cast to ConstraintLayout; getRoot hands back this
   * same reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each row's fields are declared in the same order as its lookups in bind and its constructor
   * arguments, so the three lists can be compared side by side when a view is added or removed.
   */
  @NonNull
  public final AppCompatImageView realTimeDangerImageView;

  @NonNull
  public final AntivirusProgressBar realTimeProtectProgressBar;

  @NonNull
  public final LinearLayout realTimeProtectLinear;

  @NonNull
  public final TextView realTimeTextView;

  @NonNull
  public final AntivirusTickView realTimeProtectTickView;

  /**
   * The four Guidelines are looked up and stored like any other child, so removing one from the
   * layout makes bind throw the missing-view exception.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final AppCompatImageView clipboardDangerImageView;

  @NonNull
  public final AntivirusProgressBar clipboardProgressBar;

  @NonNull
  public final LinearLayout clipboardProtectLinear;

  @NonNull
  public final TextView clipboardTextView;

  @NonNull
  public final AntivirusTickView clipboardTickImageView;

  /**
   * The dots share one type and differ only by number suffix; the binding offers no array, so code
   * that walks them in order must list the seventeen fields itself.
   */
  @NonNull
  public final AppCompatImageView innerShieldDot1;

  @NonNull
  public final AppCompatImageView innerShieldDot2;

  @NonNull
  public final AppCompatImageView innerShieldDot3;

  @NonNull
  public final AppCompatImageView innerShieldDot4;

  @NonNull
  public final AppCompatImageView innerShieldDot5;

  @NonNull
  public final AppCompatImageView innerShieldDot6;

  @NonNull
  public final AppCompatImageView innerShieldDot7;

  @NonNull
  public final AppCompatImageView innerShieldDot8;

  @NonNull
  public final AppCompatImageView innerShieldDot9;

  @NonNull
  public final AppCompatImageView innerShieldDot10;

  @NonNull
  public final AppCompatImageView innerShieldDot11;

  @NonNull
  public final AppCompatImageView innerShieldDot12;

  @NonNull
  public final AppCompatImageView innerShieldDot13;

  @NonNull
  public final AppCompatImageView innerShieldDot14;

  @NonNull
  public final AppCompatImageView innerShieldDot15;

  @NonNull
  public final AppCompatImageView innerShieldDot16;

  @NonNull
  public final AppCompatImageView innerShieldDot17;

  /**
   * Typed as plain ImageView while the other image fields are AppCompatImageView; a layout
   * AppCompatImageView still satisfies this type because it is a subclass.
   */
  @NonNull
  public final ImageView centralImage;

  @NonNull
  public final AppCompatImageView historyDangerImageView;

  @NonNull
  public final AntivirusProgressBar historyProgressBar;

  @NonNull
  public final LinearLayout historyProtectLinear;

  @NonNull
  public final TextView historyTextView;

  @NonNull
  public final AntivirusTickView historyTickImageView;

  @NonNull
  public final AppCompatImageView privacyDangerImageView;

  /**
   * In rows 4 and 5 the LinearLayout comes before the progress bar, unlike rows 1 to 3. The
   * constructor follows the same order.
   */
  @NonNull
  public final LinearLayout privacyProtectLinear;

  @NonNull
  public final AntivirusProgressBar privacyProgressBar;

  @NonNull
  public final TextView privacyTextView;

  @NonNull
  public final AntivirusTickView privacyTickImageView;

  @NonNull
  public final TextView scanNumTextView;

  @NonNull
  public final TypefaceTextView scanPercentageLabel;

  /**
   * rootView, constraintOne, constraintTwo, topShieldScanContainer and topShieldContentContainer
   * are all ConstraintLayout, so only argument position tells these five apart in the constructor.
   */
  @NonNull
  public final ConstraintLayout constraintOne;

  @NonNull
  public final ConstraintLayout constraintTwo;

  @NonNull
  public final AppCompatImageView pngCpuScanMoveLineImageView;

  @NonNull
  public final AppCompatImageView image19;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, and the two classes are
   * not interchangeable in the typed lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topShieldScanContainer;

  @NonNull
  public final ConstraintLayout topShieldContentContainer;

  @NonNull
  public final AppCompatImageView virusScanDangerImageView;

  @NonNull
  public final LinearLayout virusScanLinear;

  @NonNull
  public final AntivirusProgressBar virusScanProgressBar;

  @NonNull
  public final TextView virusScanTextView;

  @NonNull
  public final AntivirusTickView virusScanTickImageView;

  /**
   * Arguments are positional and many share a type, such as the AppCompatImageView shield dots
   * and the five AntivirusProgressBar bars. Their order must match the field assignments below
   * exactly. A swap compiles without error but binds the wrong view. Note that the scan line and
   * image19 come after constraintTwo, not after the shield dots.
   */
  public AntivirusScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView realTimeDangerImageView, @NonNull AntivirusProgressBar realTimeProtectProgressBar,
      @NonNull LinearLayout realTimeProtectLinear, @NonNull TextView realTimeTextView,
      @NonNull AntivirusTickView realTimeProtectTickView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull AppCompatImageView clipboardDangerImageView,
      @NonNull AntivirusProgressBar clipboardProgressBar, @NonNull LinearLayout clipboardProtectLinear,
      @NonNull TextView clipboardTextView, @NonNull AntivirusTickView clipboardTickImageView,
      @NonNull AppCompatImageView innerShieldDot1, @NonNull AppCompatImageView innerShieldDot2,
      @NonNull AppCompatImageView innerShieldDot3, @NonNull AppCompatImageView innerShieldDot4,
      @NonNull AppCompatImageView innerShieldDot5, @NonNull AppCompatImageView innerShieldDot6,
      @NonNull AppCompatImageView innerShieldDot7, @NonNull AppCompatImageView innerShieldDot8,
      @NonNull AppCompatImageView innerShieldDot9, @NonNull AppCompatImageView innerShieldDot10,
      @NonNull AppCompatImageView innerShieldDot11, @NonNull AppCompatImageView innerShieldDot12,
      @NonNull AppCompatImageView innerShieldDot13, @NonNull AppCompatImageView innerShieldDot14,
      @NonNull AppCompatImageView innerShieldDot15, @NonNull AppCompatImageView innerShieldDot16,
      @NonNull AppCompatImageView innerShieldDot17, @NonNull ImageView centralImage,
      @NonNull AppCompatImageView historyDangerImageView, @NonNull AntivirusProgressBar historyProgressBar,
      @NonNull LinearLayout historyProtectLinear, @NonNull TextView historyTextView,
      @NonNull AntivirusTickView historyTickImageView, @NonNull AppCompatImageView privacyDangerImageView,
      @NonNull LinearLayout privacyProtectLinear, @NonNull AntivirusProgressBar privacyProgressBar,
      @NonNull TextView privacyTextView, @NonNull AntivirusTickView privacyTickImageView,
      @NonNull TextView scanNumTextView, @NonNull TypefaceTextView scanPercentageLabel,
      @NonNull ConstraintLayout constraintOne, @NonNull ConstraintLayout constraintTwo,
      @NonNull AppCompatImageView pngCpuScanMoveLineImageView, @NonNull AppCompatImageView image19,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout topShieldScanContainer,
      @NonNull ConstraintLayout topShieldContentContainer, @NonNull AppCompatImageView virusScanDangerImageView,
      @NonNull LinearLayout virusScanLinear, @NonNull AntivirusProgressBar virusScanProgressBar,
      @NonNull TextView virusScanTextView, @NonNull AntivirusTickView virusScanTickImageView) {
    // Each line only copies a reference and nothing is checked for null here, so the non-null
    // promise of the annotations rests on callers such as bind.
    this.rootView = rootView;
    this.realTimeDangerImageView = realTimeDangerImageView;
    this.realTimeProtectProgressBar = realTimeProtectProgressBar;
    this.realTimeProtectLinear = realTimeProtectLinear;
    this.realTimeTextView = realTimeTextView;
    this.realTimeProtectTickView = realTimeProtectTickView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.clipboardDangerImageView = clipboardDangerImageView;
    this.clipboardProgressBar = clipboardProgressBar;
    this.clipboardProtectLinear = clipboardProtectLinear;
    this.clipboardTextView = clipboardTextView;
    this.clipboardTickImageView = clipboardTickImageView;
    this.innerShieldDot1 = innerShieldDot1;
    this.innerShieldDot2 = innerShieldDot2;
    this.innerShieldDot3 = innerShieldDot3;
    this.innerShieldDot4 = innerShieldDot4;
    this.innerShieldDot5 = innerShieldDot5;
    this.innerShieldDot6 = innerShieldDot6;
    this.innerShieldDot7 = innerShieldDot7;
    this.innerShieldDot8 = innerShieldDot8;
    this.innerShieldDot9 = innerShieldDot9;
    this.innerShieldDot10 = innerShieldDot10;
    this.innerShieldDot11 = innerShieldDot11;
    this.innerShieldDot12 = innerShieldDot12;
    this.innerShieldDot13 = innerShieldDot13;
    this.innerShieldDot14 = innerShieldDot14;
    this.innerShieldDot15 = innerShieldDot15;
    this.innerShieldDot16 = innerShieldDot16;
    this.innerShieldDot17 = innerShieldDot17;
    this.centralImage = centralImage;
    this.historyDangerImageView = historyDangerImageView;
    this.historyProgressBar = historyProgressBar;
    this.historyProtectLinear = historyProtectLinear;
    this.historyTextView = historyTextView;
    this.historyTickImageView = historyTickImageView;
    this.privacyDangerImageView = privacyDangerImageView;
    this.privacyProtectLinear = privacyProtectLinear;
    this.privacyProgressBar = privacyProgressBar;
    this.privacyTextView = privacyTextView;
    this.privacyTickImageView = privacyTickImageView;
    this.scanNumTextView = scanNumTextView;
    this.scanPercentageLabel = scanPercentageLabel;
    this.constraintOne = constraintOne;
    this.constraintTwo = constraintTwo;
    // The scan line and image19 are assigned here, away from the shield dots, to keep the
    // constructor's argument order.
    this.pngCpuScanMoveLineImageView = pngCpuScanMoveLineImageView;
    this.image19 = image19;
    this.toolbar = toolbar;
    this.topShieldScanContainer = topShieldScanContainer;
    this.topShieldContentContainer = topShieldContentContainer;
    this.virusScanDangerImageView = virusScanDangerImageView;
    this.virusScanLinear = virusScanLinear;
    this.virusScanProgressBar = virusScanProgressBar;
    this.virusScanTextView = virusScanTextView;
    this.virusScanTickImageView = virusScanTickImageView;
  }

  /**
   * Returns the ConstraintLayout field through the View type the ViewBinding interface requires;
   * callers that need layout-specific methods can read rootView directly.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Expects the root of the already inflated antivirus scan layout. findViewById searches that
   * view and its descendants, so passing a view outside that hierarchy fails at the first lookup
   * and reports realTimeDangerImageView.
   */
  @NonNull
  public static AntivirusScanBinding bind(@NonNull View rootView) {
    // Written before every lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Each failed check breaks out of this labeled block, which skips the constructor call and
    // falls through to the exception after it; the only way out on success is the return.
    missingId: {
      // Lookup order is reporting order: when two views are missing, only the earlier one in this
      // sequence appears in the message, and adding it back makes the next run report the later
      // one.
      id = R.id.realTimeDangerImageView;
      // The local variable's declared type decides the cast applied to findViewById's generic
      // result, so a view found under the right ID but of another class throws ClassCastException
      // instead of breaking out.
      AppCompatImageView realTimeDangerImageView = rootView.findViewById(id);
      if (realTimeDangerImageView == null) {
        break missingId;
      }
      id = R.id.realTimeProtectProgressBar;
      AntivirusProgressBar realTimeProtectProgressBar = rootView.findViewById(id);
      if (realTimeProtectProgressBar == null) {
        break missingId;
      }
      id = R.id.realTimeProtectLinear;
      LinearLayout realTimeProtectLinear = rootView.findViewById(id);
      if (realTimeProtectLinear == null) {
        break missingId;
      }
      id = R.id.realTimeTextView;
      TextView realTimeTextView = rootView.findViewById(id);
      if (realTimeTextView == null) {
        break missingId;
      }
      id = R.id.realTimeProtectTickView;
      AntivirusTickView realTimeProtectTickView = rootView.findViewById(id);
      if (realTimeProtectTickView == null) {
        break missingId;
      }
      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }
      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }
      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }
      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }
      id = R.id.clipboardDangerImageView;
      AppCompatImageView clipboardDangerImageView = rootView.findViewById(id);
      if (clipboardDangerImageView == null) {
        break missingId;
      }
      id = R.id.clipboardProgressBar;
      AntivirusProgressBar clipboardProgressBar = rootView.findViewById(id);
      if (clipboardProgressBar == null) {
        break missingId;
      }
      id = R.id.clipboardProtectLinear;
      LinearLayout clipboardProtectLinear = rootView.findViewById(id);
      if (clipboardProtectLinear == null) {
        break missingId;
      }
      id = R.id.clipboardTextView;
      TextView clipboardTextView = rootView.findViewById(id);
      if (clipboardTextView == null) {
        break missingId;
      }
      id = R.id.clipboardTickImageView;
      AntivirusTickView clipboardTickImageView = rootView.findViewById(id);
      if (clipboardTickImageView == null) {
        break missingId;
      }
      // Seventeen dot lookups follow. For example, if only innerShieldDot9 is absent, dots 1 to 8
      // are found, the ninth check breaks, and id still equals R.id.innerShieldDot9 when the
      // message is built.
      id = R.id.innerShieldDot1;
      AppCompatImageView innerShieldDot1 = rootView.findViewById(id);
      if (innerShieldDot1 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot2;
      AppCompatImageView innerShieldDot2 = rootView.findViewById(id);
      if (innerShieldDot2 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot3;
      AppCompatImageView innerShieldDot3 = rootView.findViewById(id);
      if (innerShieldDot3 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot4;
      AppCompatImageView innerShieldDot4 = rootView.findViewById(id);
      if (innerShieldDot4 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot5;
      AppCompatImageView innerShieldDot5 = rootView.findViewById(id);
      if (innerShieldDot5 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot6;
      AppCompatImageView innerShieldDot6 = rootView.findViewById(id);
      if (innerShieldDot6 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot7;
      AppCompatImageView innerShieldDot7 = rootView.findViewById(id);
      if (innerShieldDot7 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot8;
      AppCompatImageView innerShieldDot8 = rootView.findViewById(id);
      if (innerShieldDot8 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot9;
      AppCompatImageView innerShieldDot9 = rootView.findViewById(id);
      if (innerShieldDot9 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot10;
      AppCompatImageView innerShieldDot10 = rootView.findViewById(id);
      if (innerShieldDot10 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot11;
      AppCompatImageView innerShieldDot11 = rootView.findViewById(id);
      if (innerShieldDot11 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot12;
      AppCompatImageView innerShieldDot12 = rootView.findViewById(id);
      if (innerShieldDot12 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot13;
      AppCompatImageView innerShieldDot13 = rootView.findViewById(id);
      if (innerShieldDot13 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot14;
      AppCompatImageView innerShieldDot14 = rootView.findViewById(id);
      if (innerShieldDot14 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot15;
      AppCompatImageView innerShieldDot15 = rootView.findViewById(id);
      if (innerShieldDot15 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot16;
      AppCompatImageView innerShieldDot16 = rootView.findViewById(id);
      if (innerShieldDot16 == null) {
        break missingId;
      }
      id = R.id.innerShieldDot17;
      AppCompatImageView innerShieldDot17 = rootView.findViewById(id);
      if (innerShieldDot17 == null) {
        break missingId;
      }
      // The variable is a plain ImageView, so this check accepts any ImageView subclass under this
      // ID.
      id = R.id.centralImage;
      ImageView centralImage = rootView.findViewById(id);
      if (centralImage == null) {
        break missingId;
      }
      id = R.id.historyDangerImageView;
      AppCompatImageView historyDangerImageView = rootView.findViewById(id);
      if (historyDangerImageView == null) {
        break missingId;
      }
      id = R.id.historyProgressBar;
      AntivirusProgressBar historyProgressBar = rootView.findViewById(id);
      if (historyProgressBar == null) {
        break missingId;
      }
      id = R.id.historyProtectLinear;
      LinearLayout historyProtectLinear = rootView.findViewById(id);
      if (historyProtectLinear == null) {
        break missingId;
      }
      id = R.id.historyTextView;
      TextView historyTextView = rootView.findViewById(id);
      if (historyTextView == null) {
        break missingId;
      }
      id = R.id.historyTickImageView;
      AntivirusTickView historyTickImageView = rootView.findViewById(id);
      if (historyTickImageView == null) {
        break missingId;
      }
      id = R.id.privacyDangerImageView;
      AppCompatImageView privacyDangerImageView = rootView.findViewById(id);
      if (privacyDangerImageView == null) {
        break missingId;
      }
      // Here too the privacy row looks up its LinearLayout before its progress bar. In bind this
      // order only changes which missing ID is reported first, while the constructor call below
      // must follow parameter order.
      id = R.id.privacyProtectLinear;
      LinearLayout privacyProtectLinear = rootView.findViewById(id);
      if (privacyProtectLinear == null) {
        break missingId;
      }
      id = R.id.privacyProgressBar;
      AntivirusProgressBar privacyProgressBar = rootView.findViewById(id);
      if (privacyProgressBar == null) {
        break missingId;
      }
      id = R.id.privacyTextView;
      TextView privacyTextView = rootView.findViewById(id);
      if (privacyTextView == null) {
        break missingId;
      }
      id = R.id.privacyTickImageView;
      AntivirusTickView privacyTickImageView = rootView.findViewById(id);
      if (privacyTickImageView == null) {
        break missingId;
      }
      id = R.id.scanNumTextView;
      TextView scanNumTextView = rootView.findViewById(id);
      if (scanNumTextView == null) {
        break missingId;
      }
      // Assigning to TypefaceTextView casts the found view, so a plain TextView carrying this ID
      // throws ClassCastException here rather than being reported as missing.
      id = R.id.scanPercentageLabel;
      TypefaceTextView scanPercentageLabel = rootView.findViewById(id);
      if (scanPercentageLabel == null) {
        break missingId;
      }
      id = R.id.constraintOne;
      ConstraintLayout constraintOne = rootView.findViewById(id);
      if (constraintOne == null) {
        break missingId;
      }
      id = R.id.constraintTwo;
      ConstraintLayout constraintTwo = rootView.findViewById(id);
      if (constraintTwo == null) {
        break missingId;
      }
      id = R.id.pngCpuScanMoveLineImageView;
      AppCompatImageView pngCpuScanMoveLineImageView = rootView.findViewById(id);
      if (pngCpuScanMoveLineImageView == null) {
        break missingId;
      }
      id = R.id.image19;
      AppCompatImageView image19 = rootView.findViewById(id);
      if (image19 == null) {
        break missingId;
      }
      // The result is cast to the appcompat Toolbar, so a framework Toolbar under this ID throws
      // ClassCastException at this assignment.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.topShieldScanContainer;
      ConstraintLayout topShieldScanContainer = rootView.findViewById(id);
      if (topShieldScanContainer == null) {
        break missingId;
      }
      id = R.id.topShieldContentContainer;
      ConstraintLayout topShieldContentContainer = rootView.findViewById(id);
      if (topShieldContentContainer == null) {
        break missingId;
      }
      id = R.id.virusScanDangerImageView;
      AppCompatImageView virusScanDangerImageView = rootView.findViewById(id);
      if (virusScanDangerImageView == null) {
        break missingId;
      }
      id = R.id.virusScanLinear;
      LinearLayout virusScanLinear = rootView.findViewById(id);
      if (virusScanLinear == null) {
        break missingId;
      }
      id = R.id.virusScanProgressBar;
      AntivirusProgressBar virusScanProgressBar = rootView.findViewById(id);
      if (virusScanProgressBar == null) {
        break missingId;
      }
      id = R.id.virusScanTextView;
      TextView virusScanTextView = rootView.findViewById(id);
      if (virusScanTextView == null) {
        break missingId;
      }
      // This is the 56th and last lookup; reaching the return after it means every local is
      // non-null.
      id = R.id.virusScanTickImageView;
      AntivirusTickView virusScanTickImageView = rootView.findViewById(id);
      if (virusScanTickImageView == null) {
        break missingId;
      }
      // The cast of rootView is the one step not guarded by a lookup, so a root of another class
      // throws ClassCastException only after all 56 children were found.
      return new AntivirusScanBinding((ConstraintLayout) rootView, realTimeDangerImageView, realTimeProtectProgressBar, realTimeProtectLinear, realTimeTextView, realTimeProtectTickView, guideline1, guideline2, guideline3, guideline4, clipboardDangerImageView, clipboardProgressBar, clipboardProtectLinear, clipboardTextView, clipboardTickImageView, innerShieldDot1, innerShieldDot2, innerShieldDot3, innerShieldDot4, innerShieldDot5, innerShieldDot6, innerShieldDot7, innerShieldDot8, innerShieldDot9, innerShieldDot10, innerShieldDot11, innerShieldDot12, innerShieldDot13, innerShieldDot14, innerShieldDot15, innerShieldDot16, innerShieldDot17, centralImage, historyDangerImageView, historyProgressBar, historyProtectLinear, historyTextView, historyTickImageView, privacyDangerImageView, privacyProtectLinear, privacyProgressBar, privacyTextView, privacyTickImageView, scanNumTextView, scanPercentageLabel, constraintOne, constraintTwo, pngCpuScanMoveLineImageView, image19, toolbar, topShieldScanContainer, topShieldContentContainer, virusScanDangerImageView, virusScanLinear, virusScanProgressBar, virusScanTextView, virusScanTickImageView);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so a missing guideline3, for example, yields a message ending in
    // id/guideline3.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers are not forced to catch it, and a layout
    // lacking any listed ID fails when bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
