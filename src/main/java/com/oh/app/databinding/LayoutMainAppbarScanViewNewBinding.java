/*
 * Holds the views of the home header scan layout and is built only through its constructor, since
 * there is no inflate or bind here. Four of the fields are second names for objects already held,
 * so a change made through either name shows in both.
 */
package com.oh.app.databinding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the home header scan view. HomeController and JunkView reach the same views under their
 * roles: actionButton, resultView, descText and titleText.
 */
public final class LayoutMainAppbarScanViewNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final GLSurfaceView glSurfaceView;

  @NonNull
  public final ImageView ivBgCircle;

  @NonNull
  public final LinearLayout llRiskCount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRiskCount;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout resultView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  public LayoutMainAppbarScanViewNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnScan, @NonNull GLSurfaceView glSurfaceView,
      @NonNull ImageView ivBgCircle, @NonNull LinearLayout llRiskCount, @NonNull TextView tvDesc,
      @NonNull TextView tvRiskCount) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.glSurfaceView = glSurfaceView;
    this.ivBgCircle = ivBgCircle;
    this.llRiskCount = llRiskCount;
    this.tvDesc = tvDesc;
    this.tvRiskCount = tvRiskCount;
    // These four assignments make actionButton the same Button as btnScan, resultView the same as
    // llRiskCount, descText the same as tvDesc and titleText the same as tvRiskCount; setting text
    // on titleText, for example, changes tvRiskCount.
    this.actionButton = btnScan;
    this.resultView = llRiskCount;
    this.descText = tvDesc;
    this.titleText = tvRiskCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
