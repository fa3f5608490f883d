/*
 * Holds references to a message card under a ConstraintLayout root: a LinearLayout container, an
 * icon and a message text. Only a constructor is given, so callers supply views they have already
 * found, and getRoot returns the root for attaching.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.TypefaceTextView;

public final class MessageCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TypefaceTextView messageText;

    public MessageCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout container, @NonNull AppCompatImageView icon,
            @NonNull TypefaceTextView messageText) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
