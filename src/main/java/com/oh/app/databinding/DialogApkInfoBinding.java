/*
 * Ties the views of the dialog_apk_info layout to typed fields so callers skip repeated lookups.
 * inflate builds the layout and hands its new root to bind, which finds each of the eight child
 * views by ID, stops at the first one it cannot find and otherwise wraps them all together with
 * the root. getRoot returns that root, the view to show or attach.
 */
package com.oh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oh.app.R;

/**
 * View binding for the APK details dialog (dialog_apk_info): icon, name, version, date, size and
 * path, a close icon and a delete button.
 */
public final class DialogApkInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Button btnDelete;

  public DialogApkInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvName, @NonNull TextView tvAppVersion, @NonNull TextView tvDate,
      @NonNull TextView tvSize, @NonNull TextView tvPath, @NonNull ImageView ivClose,
      @NonNull Button btnDelete) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvAppVersion = tvAppVersion;
    this.tvDate = tvDate;
    this.tvSize = tvSize;
    this.tvPath = tvPath;
    this.ivClose = ivClose;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asks to attach, so the returned view
    // is the new root rather than the parent and can go straight to bind; the addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.dialog_apk_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApkInfoBinding bind(@NonNull View rootView) {
    // id always holds the ID just looked up, so when a lookup fails and control breaks out of the
    // labelled block, the message below names that view; lookups run in field order, so only the
    // first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_app_version;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }
      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }
      id = R.id.tv_path;
      TextView tvPath = rootView.findViewById(id);
      if (tvPath == null) {
        break missingId;
      }
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }
      // The cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new DialogApkInfoBinding((LinearLayout) rootView, ivIcon, tvName, tvAppVersion, tvDate,
          tvSize, tvPath, ivClose, btnDelete);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
