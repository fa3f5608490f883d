package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Typed holder for a card layout whose FrameLayout root wraps a ConstraintLayout container of an
 * icon and two texts.
 */
public final class FrameCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView primaryText;

    @NonNull
    public final AppCompatTextView secondaryText;

    /**
     * primaryText and secondaryText share a type, so swapping them at a call site still compiles.
     */
    public FrameCardBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
            @NonNull AppCompatImageView icon, @NonNull AppCompatTextView primaryText,
            @NonNull AppCompatTextView secondaryText) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
