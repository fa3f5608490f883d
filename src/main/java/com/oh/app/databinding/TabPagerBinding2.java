package com.oh.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.main.view.MainViewPager;

/**
 * Typed holder for a tab strip and pager inside a content ConstraintLayout under the root.
 */
public final class TabPagerBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final MainViewPager viewPager;

    /**
     * rootView and content are both ConstraintLayouts; passing them in swapped order still
     * compiles.
     */
    public TabPagerBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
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


}
