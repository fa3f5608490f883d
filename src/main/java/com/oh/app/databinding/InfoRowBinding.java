/*
 * Binds a row with a LinearLayout root containing a module icon, a module title, a description and
 * an action label. bind finds the four by ID, and the constructor stores each of them under two
 * names. titleText and tvModuleTitle, icon and ivModuleIcon, detailText and tvModuleDesc, and
 * valueText and actionLabel are the same view. A missing child makes bind throw rather than
 * return.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.oh.app.R;

public final class InfoRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final AppCompatImageView ivModuleIcon;

    @NonNull
    public final AppCompatTextView tvModuleTitle;

    @NonNull
    public final TextView tvModuleDesc;

    @NonNull
    public final TextView actionLabel;

    /**
     * The four extra fields are filled from the parameters, so a binding built directly through
     * this constructor keeps the same pairing as one built by bind.
     */
    public InfoRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView icon, @NonNull TextView valueText,
            @NonNull TextView detailText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.icon = icon;
        this.valueText = valueText;
        this.detailText = detailText;
        this.ivModuleIcon = icon;
        this.tvModuleTitle = titleText;
        this.tvModuleDesc = detailText;
        this.actionLabel = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_module_title;
            AppCompatTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.iv_module_icon;
            AppCompatImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }
            // R.id.action_label is stored as valueText, so it also appears as actionLabel.
            id = R.id.action_label;
            TextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.tv_module_desc;
            TextView detailText = rootView.findViewById(id);
            if (detailText == null) {
                break missingId;
            }
            // Argument order here must match the constructor's parameter order: title, icon,
            // value, detail.
            return new InfoRowBinding((LinearLayout) rootView, titleText, icon, valueText, detailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
