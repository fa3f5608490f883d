/*
 * Wraps one device row's views: bind finds the name, IP and current-device text views under the
 * row's root by ID and stores them with the root, so code filling a row needs no repeated lookups.
 * A missing view stops bind with a NullPointerException naming its resource.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.oh.app.R;

/**
 * Binds one device row of the Wi-Fi screen: name, IP and the "current device" marker.
 */
public final class WifiDeviceSubItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final TextView deviceIpText;

  @NonNull
  public final TextView currentText;

  public WifiDeviceSubItemBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceNameText,
      @NonNull TextView deviceIpText, @NonNull TextView currentText) {
    this.rootView = rootView;
    this.deviceNameText = deviceNameText;
    this.deviceIpText = deviceIpText;
    this.currentText = currentText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiDeviceSubItemBinding bind(@NonNull View rootView) {
    // id carries the last looked-up ID out of the labelled block, so the message names whichever
    // of the three views was missing first.
    int id;
    missingId: {
      id = R.id.device_name_text;
      TextView deviceNameText = rootView.findViewById(id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.device_ip_text;
      TextView deviceIpText = rootView.findViewById(id);
      if (deviceIpText == null) {
        break missingId;
      }

      id = R.id.current_text;
      TextView currentText = rootView.findViewById(id);
      if (currentText == null) {
        break missingId;
      }

      // The row root must be a LinearLayout or this cast throws.
      return new WifiDeviceSubItemBinding((LinearLayout) rootView, deviceNameText, deviceIpText,
          currentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
