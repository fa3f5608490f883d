package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Typed holder for two texts inside a FrameLayout root.
 */
public final class TitledFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView primaryText;

    @NonNull
    public final AppCompatTextView secondaryText;

    /**
     * Both text arguments share a type, so their order is not checked at compile time.
     */
    public TitledFrameBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
