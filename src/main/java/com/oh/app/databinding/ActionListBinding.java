/*
 * Holds direct references to the views of one screen layout, all under a ConstraintLayout root: a
 * toolbar, a list, a state view, a progress bar, header and footer containers, title, subtitle and
 * summary texts, an icon and a bottom action button. Callers build it through the constructor with
 * views already found, then read the public final fields instead of repeating lookups. getRoot
 * hands back the outermost view to attach or display.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oh.app.common.BottomActionButton;
import com.oh.app.view.ThreeStateView;

public final class ActionListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BottomActionButton actionButton;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ThreeStateView stateView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView summaryText;

    public ActionListBinding(@NonNull ConstraintLayout rootView, @NonNull BottomActionButton actionButton,
            @NonNull AppCompatImageView icon, @NonNull TextView title, @NonNull LinearLayout headerLayout,
            @NonNull LinearLayout footerLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView list,
            @NonNull ThreeStateView stateView, @NonNull Toolbar toolbar, @NonNull TextView subtitle,
            @NonNull TextView summaryText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.icon = icon;
        this.title = title;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.list = list;
        this.stateView = stateView;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
        this.summaryText = summaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same ConstraintLayout that was given as rootView, typed as View to satisfy
        // ViewBinding.
        return rootView;
    }


}
