/*
 * Binds the main activity layout: inflate builds the view tree from R.layout.activity_main, and
 * bind then resolves the content container, tab strip and view pager by ID into final fields. bind
 * stops at the first child it cannot find and throws, so a returned binding has every field set.
 */
package com.oh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.main.view.MainViewPager;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final MainViewPager viewPager;

    public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
            @NonNull TabLayout tabs, @NonNull MainViewPager viewPager) {
        this.rootView = rootView;
        this.content = content;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place getRoot()
        // itself, for example through setContentView.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its ID into id before the lookup, so on a break id names the view that
        // was missing. For example, if tabs is absent, id holds R.id.tabs and the message carries
        // that resource's full name.
        missingId: {
            id = R.id.content;
            ConstraintLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = rootView.findViewById(id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.view_pager;
            MainViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's outer view is not a
            // ConstraintLayout.
            return new ActivityMainBinding((ConstraintLayout) rootView, content, tabs, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
