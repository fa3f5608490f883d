package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Typed holder for a row with a title, an icon, a value text and a detail text under a
 * LinearLayout root.
 */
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

    /**
     * valueText and detailText are both TextViews, so swapping them is not caught at compile time.
     */
    public InfoRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView icon, @NonNull TextView valueText,
            @NonNull TextView detailText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.icon = icon;
        this.valueText = valueText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
