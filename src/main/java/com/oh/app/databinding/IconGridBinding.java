package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.TypefaceTextView;

/**
 * Typed holder for a layout of four icons, a badge icon, an action row and two texts under a
 * LinearLayout root.
 */
public final class IconGridBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView iconOne;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView iconTwo;

    @NonNull
    public final AppCompatImageView iconThree;

    @NonNull
    public final AppCompatImageView iconFour;

    @NonNull
    public final AppCompatImageView badgeIcon;

    @NonNull
    public final LinearLayout actions;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TypefaceTextView descText;

    /**
     * Five AppCompatImageView arguments sit next to each other here; their order decides which
     * field each view lands in, and a mix-up is not caught at compile time.
     */
    public IconGridBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconOne,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageView iconTwo,
            @NonNull AppCompatImageView iconThree, @NonNull AppCompatImageView iconFour,
            @NonNull AppCompatImageView badgeIcon, @NonNull LinearLayout actions,
            @NonNull TextView titleText, @NonNull TypefaceTextView descText) {
        this.rootView = rootView;
        this.iconOne = iconOne;
        this.container = container;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.badgeIcon = badgeIcon;
        this.actions = actions;
        this.titleText = titleText;
        this.descText = descText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
