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

import com.oh.app.modules.antivirus.view.AntivirusProgressBar;
import com.oh.app.modules.antivirus.view.AntivirusTickView;
import com.oh.app.view.TypefaceTextView;

/**
 * View binding for a scan screen with five progress rows, numbered 1 to 5. Each row has itemIconN,
 * progressN, a txtCommon layout, tvTextN and tvTickN. The row-1 layout is named txtCommon with no
 * digit. Only rows 1 to 4 have a progressItemN ConstraintLayout; row 5 has none. The screen also
 * holds four Guidelines, images 1 to 19, a central ImageView, a title, a subtitle and a Toolbar.
 */
public final class AntivirusScanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemIcon1;

  @NonNull
  public final AntivirusProgressBar progress1;

  /**
   * This is the row-1 text layout, even though it has no digit like txtCommon2 to txtCommon5.
   */
  @NonNull
  public final LinearLayout txtCommon;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final AntivirusTickView tvTick1;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final AppCompatImageView itemIcon2;

  @NonNull
  public final AntivirusProgressBar progress2;

  @NonNull
  public final LinearLayout txtCommon2;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final AntivirusTickView tvTick2;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final AppCompatImageView image4;

  @NonNull
  public final AppCompatImageView image5;

  @NonNull
  public final AppCompatImageView image6;

  @NonNull
  public final AppCompatImageView image7;

  @NonNull
  public final AppCompatImageView image8;

  @NonNull
  public final AppCompatImageView image9;

  @NonNull
  public final AppCompatImageView image10;

  @NonNull
  public final AppCompatImageView image11;

  @NonNull
  public final AppCompatImageView image12;

  @NonNull
  public final AppCompatImageView image13;

  @NonNull
  public final AppCompatImageView image14;

  @NonNull
  public final AppCompatImageView image15;

  @NonNull
  public final AppCompatImageView image16;

  @NonNull
  public final AppCompatImageView image17;

  @NonNull
  public final ImageView centralImage;

  @NonNull
  public final AppCompatImageView itemIcon3;

  @NonNull
  public final AntivirusProgressBar progress3;

  @NonNull
  public final LinearLayout txtCommon3;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final AntivirusTickView tvTick3;

  @NonNull
  public final AppCompatImageView itemIcon4;

  /**
   * In rows 4 and 5 the txtCommon layout comes before progress, unlike rows 1 to 3. The
   * constructor follows the same order.
   */
  @NonNull
  public final LinearLayout txtCommon4;

  @NonNull
  public final AntivirusProgressBar progress4;

  @NonNull
  public final TextView tvText4;

  @NonNull
  public final AntivirusTickView tvTick4;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TypefaceTextView tvTitle;

  @NonNull
  public final ConstraintLayout progressItem1;

  @NonNull
  public final ConstraintLayout progressItem2;

  @NonNull
  public final AppCompatImageView image18;

  @NonNull
  public final AppCompatImageView image19;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout progressItem3;

  @NonNull
  public final ConstraintLayout progressItem4;

  @NonNull
  public final AppCompatImageView itemIcon5;

  @NonNull
  public final LinearLayout txtCommon5;

  @NonNull
  public final AntivirusProgressBar progress5;

  @NonNull
  public final TextView tvText5;

  @NonNull
  public final AntivirusTickView tvTick5;

  /**
   * Arguments are positional and many share a type, such as the nineteen AppCompatImageView images
   * and the five AntivirusProgressBar bars. Their order must match the field assignments below
   * exactly. A swap compiles without error but binds the wrong view. Note that image18 and image19
   * come after progressItem2, not after image17.
   */
  public AntivirusScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemIcon1, @NonNull AntivirusProgressBar progress1,
      @NonNull LinearLayout txtCommon, @NonNull TextView tvText1,
      @NonNull AntivirusTickView tvTick1, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull AppCompatImageView itemIcon2,
      @NonNull AntivirusProgressBar progress2, @NonNull LinearLayout txtCommon2,
      @NonNull TextView tvText2, @NonNull AntivirusTickView tvTick2,
      @NonNull AppCompatImageView image1, @NonNull AppCompatImageView image2,
      @NonNull AppCompatImageView image3, @NonNull AppCompatImageView image4,
      @NonNull AppCompatImageView image5, @NonNull AppCompatImageView image6,
      @NonNull AppCompatImageView image7, @NonNull AppCompatImageView image8,
      @NonNull AppCompatImageView image9, @NonNull AppCompatImageView image10,
      @NonNull AppCompatImageView image11, @NonNull AppCompatImageView image12,
      @NonNull AppCompatImageView image13, @NonNull AppCompatImageView image14,
      @NonNull AppCompatImageView image15, @NonNull AppCompatImageView image16,
      @NonNull AppCompatImageView image17, @NonNull ImageView centralImage,
      @NonNull AppCompatImageView itemIcon3, @NonNull AntivirusProgressBar progress3,
      @NonNull LinearLayout txtCommon3, @NonNull TextView tvText3,
      @NonNull AntivirusTickView tvTick3, @NonNull AppCompatImageView itemIcon4,
      @NonNull LinearLayout txtCommon4, @NonNull AntivirusProgressBar progress4,
      @NonNull TextView tvText4, @NonNull AntivirusTickView tvTick4,
      @NonNull TextView tvSubtitle, @NonNull TypefaceTextView tvTitle,
      @NonNull ConstraintLayout progressItem1, @NonNull ConstraintLayout progressItem2,
      @NonNull AppCompatImageView image18, @NonNull AppCompatImageView image19,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout progressItem3,
      @NonNull ConstraintLayout progressItem4, @NonNull AppCompatImageView itemIcon5,
      @NonNull LinearLayout txtCommon5, @NonNull AntivirusProgressBar progress5,
      @NonNull TextView tvText5, @NonNull AntivirusTickView tvTick5) {
    this.rootView = rootView;
    this.itemIcon1 = itemIcon1;
    this.progress1 = progress1;
    this.txtCommon = txtCommon;
    this.tvText1 = tvText1;
    this.tvTick1 = tvTick1;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.itemIcon2 = itemIcon2;
    this.progress2 = progress2;
    this.txtCommon2 = txtCommon2;
    this.tvText2 = tvText2;
    this.tvTick2 = tvTick2;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.image10 = image10;
    this.image11 = image11;
    this.image12 = image12;
    this.image13 = image13;
    this.image14 = image14;
    this.image15 = image15;
    this.image16 = image16;
    this.image17 = image17;
    this.centralImage = centralImage;
    this.itemIcon3 = itemIcon3;
    this.progress3 = progress3;
    this.txtCommon3 = txtCommon3;
    this.tvText3 = tvText3;
    this.tvTick3 = tvTick3;
    this.itemIcon4 = itemIcon4;
    this.txtCommon4 = txtCommon4;
    this.progress4 = progress4;
    this.tvText4 = tvText4;
    this.tvTick4 = tvTick4;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.progressItem1 = progressItem1;
    this.progressItem2 = progressItem2;
    // image18 and image19 are assigned here, away from image1 to image17, to keep the
    // constructor's argument order.
    this.image18 = image18;
    this.image19 = image19;
    this.toolbar = toolbar;
    this.progressItem3 = progressItem3;
    this.progressItem4 = progressItem4;
    this.itemIcon5 = itemIcon5;
    this.txtCommon5 = txtCommon5;
    this.progress5 = progress5;
    this.tvText5 = tvText5;
    this.tvTick5 = tvTick5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
