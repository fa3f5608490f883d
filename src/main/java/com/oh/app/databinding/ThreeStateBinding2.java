/*
 * Holds the views of a row under a LinearLayout root: a ThreeStateView, an image, title and
 * subtitle texts, and a value text. It performs no lookups. The constructor only keeps the views
 * passed in, and getRoot returns the root for the caller to attach.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.ThreeStateView;
import com.oh.app.view.TypefaceTextView;

public final class ThreeStateBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ThreeStateView stateView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TypefaceTextView valueText;

    public ThreeStateBinding2(@NonNull LinearLayout rootView,
            @NonNull ThreeStateView stateView, @NonNull ImageView image,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TypefaceTextView valueText) {
        this.rootView = rootView;
        this.stateView = stateView;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
