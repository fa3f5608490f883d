/*
 * Holds references to a screen under a LinearLayout root with a toolbar, a title text, a
 * RecyclerView list, a FrameLayout container, an empty-state text and an action button. Only the
 * constructor fills it and no IDs are looked up here, so the caller passes views it has already
 * found. getRoot returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ToolbarListBinding3 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    /**
     * References are kept as given; nothing here checks for null.
     */
    public ToolbarListBinding3(@NonNull LinearLayout rootView, @NonNull Button actionButton,
            @NonNull FrameLayout container, @NonNull TextView emptyText,
            @NonNull RecyclerView list, @NonNull Toolbar toolbar,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.container = container;
        this.emptyText = emptyText;
        this.list = list;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
