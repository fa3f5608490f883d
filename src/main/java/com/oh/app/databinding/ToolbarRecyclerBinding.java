package com.oh.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Typed holder for a toolbar, a list and an empty-state text under a ConstraintLayout root.
 */
public final class ToolbarRecyclerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView emptyText;

    /**
     * Each argument has a distinct type, so a misordered call fails to compile.
     */
    public ToolbarRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
            @NonNull Toolbar toolbar, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.list = list;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
