package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oh.app.modules.smartlocker.view.SlideUnlockLayout;

/**
 * View binding whose root is a SlideUnlockLayout; unlockView is a second field of that same type.
 */
public final class SlideUnlockBinding implements ViewBinding {
    @NonNull
    public final SlideUnlockLayout rootView;

    @NonNull
    public final CardView cardviewKeyboard;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout unlockIcon;

    @NonNull
    public final ConstraintLayout unlockMain;

    @NonNull
    public final LinearLayout unlockText;

    @NonNull
    public final SlideUnlockLayout unlockView;

    @NonNull
    public final TextView unlockViewText;

    @NonNull
    public final TextView unlockViewText1;

    /**
     * tvTitle, unlockViewText and unlockViewText1 are all TextView, so their argument order is the
     * only thing that tells them apart.
     */
    public SlideUnlockBinding(@NonNull SlideUnlockLayout rootView,
                              @NonNull CardView cardviewKeyboard,
                              @NonNull TextView tvTitle, @NonNull FrameLayout unlockIcon,
                              @NonNull ConstraintLayout unlockMain, @NonNull LinearLayout unlockText,
                              @NonNull SlideUnlockLayout unlockView, @NonNull TextView unlockViewText,
                              @NonNull TextView unlockViewText1) {
        this.rootView = rootView;
        this.cardviewKeyboard = cardviewKeyboard;
        this.tvTitle = tvTitle;
        this.unlockIcon = unlockIcon;
        this.unlockMain = unlockMain;
        this.unlockText = unlockText;
        this.unlockView = unlockView;
        this.unlockViewText = unlockViewText;
        this.unlockViewText1 = unlockViewText1;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns rootView, not unlockView, even though both are SlideUnlockLayout.
        return rootView;
    }
}
