/*
 * Binds the activity_wifi_speed_test layout to typed fields. inflate builds the layout with no
 * parent and passes the new root to bind, which looks up the toolbar, the SpeedGaugeView and seven
 * text views by ID in declaration order. If all are found they are stored with the root; the first
 * missing one ends bind with a NullPointerException naming its resource.
 */
package com.oh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.oh.app.R;
import com.oh.app.modules.wifimanager.view.SpeedGaugeView;

/**
 * Binds the speed test screen: the dial, the current speed under it, the download and average
 * results and the state line.
 */
public final class WifiSpeedTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SpeedGaugeView speedTextGroup;

  /**
   * The dash, download and upload readings each come as a number view and a separate unit view.
   */
  @NonNull
  public final TextView dashNumText;

  @NonNull
  public final TextView dashUnitText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView downloadNumText;

  @NonNull
  public final TextView downloadUnitText;

  @NonNull
  public final TextView uploadNumText;

  @NonNull
  public final TextView uploadUnitText;

  /**
   * Only stores the views; the null checks live in bind.
   */
  public WifiSpeedTestBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull SpeedGaugeView speedTextGroup, @NonNull TextView dashNumText,
      @NonNull TextView dashUnitText, @NonNull TextView stateText,
      @NonNull TextView downloadNumText, @NonNull TextView downloadUnitText,
      @NonNull TextView uploadNumText, @NonNull TextView uploadUnitText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.speedTextGroup = speedTextGroup;
    this.dashNumText = dashNumText;
    this.dashUnitText = dashUnitText;
    this.stateText = stateText;
    this.downloadNumText = downloadNumText;
    this.downloadUnitText = downloadUnitText;
    this.uploadNumText = uploadNumText;
    this.uploadUnitText = uploadUnitText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent and is not attached here; the returned binding's getRoot
    // is the view the caller places on screen.
    return bind(inflater.inflate(R.layout.activity_wifi_speed_test, null, false));
  }


  @NonNull
  public static WifiSpeedTestBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress; a break out of the labelled block leaves it on
    // the first view not found, which the message then names. A layout lacking state_text, for
    // example, fails there even if the later views exist.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.speed_text_group;
      SpeedGaugeView speedTextGroup = rootView.findViewById(id);
      if (speedTextGroup == null) {
        break missingId;
      }

      id = R.id.dash_num_text;
      TextView dashNumText = rootView.findViewById(id);
      if (dashNumText == null) {
        break missingId;
      }

      id = R.id.dash_unit_text;
      TextView dashUnitText = rootView.findViewById(id);
      if (dashUnitText == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.download_num_text;
      TextView downloadNumText = rootView.findViewById(id);
      if (downloadNumText == null) {
        break missingId;
      }

      id = R.id.download_unit_text;
      TextView downloadUnitText = rootView.findViewById(id);
      if (downloadUnitText == null) {
        break missingId;
      }

      id = R.id.upload_num_text;
      TextView uploadNumText = rootView.findViewById(id);
      if (uploadNumText == null) {
        break missingId;
      }

      id = R.id.upload_unit_text;
      TextView uploadUnitText = rootView.findViewById(id);
      if (uploadUnitText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new WifiSpeedTestBinding((LinearLayout) rootView, toolbar, speedTextGroup, dashNumText,
          dashUnitText, stateText, downloadNumText, downloadUnitText, uploadNumText,
          uploadUnitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
