/*
 * Binds the layout inflated from R.layout.activity_smart_locker, whose root must be a
 * SlideUnlockLayout. Its typed fields hold a CardView, a title, an icon frame, a main
 * ConstraintLayout, a text group, the unlockView layout and two texts. inflate creates the layout,
 * and bind looks up eight children by ID before calling the constructor, so a returned binding
 * never holds null. A missing child ends binding with a NullPointerException that names the first
 * absent ID.
 */
package com.oh.app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.oh.app.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oh.app.modules.smartlocker.view.SlideUnlockLayout;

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

    /**
     * Shares rootView's type. findViewById also matches the view it is called on, so if the root
     * itself carries unlock_view, both fields hold the same object.
     */
    @NonNull
    public final SlideUnlockLayout unlockView;

    @NonNull
    public final TextView unlockViewText;

    @NonNull
    public final TextView unlockViewText1;

    /**
     * Three TextViews and two SlideUnlockLayouts are positional here, so swapping two of the same
     * type compiles but binds the wrong view.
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
        return rootView;
    }

    @NonNull
    public static SlideUnlockBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout attributes are not applied against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideUnlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the inflated root rather than the
        // parent, which bind needs; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_smart_locker, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideUnlockBinding bind(@NonNull View rootView) {
      int id;
      // Each failed check breaks out of this block with id still holding the missing view's ID,
      // which skips the constructor call.
      missingId: {
        id = R.id.cardview_keyboard;
        CardView cardviewKeyboard = rootView.findViewById(id);
        if (cardviewKeyboard == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = rootView.findViewById(id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.unlock_icon;
        FrameLayout unlockIcon = rootView.findViewById(id);
        if (unlockIcon == null) {
          break missingId;
        }

        id = R.id.unlock_main;
        ConstraintLayout unlockMain = rootView.findViewById(id);
        if (unlockMain == null) {
          break missingId;
        }

        id = R.id.unlock_text;
        LinearLayout unlockText = rootView.findViewById(id);
        if (unlockText == null) {
          break missingId;
        }

        id = R.id.unlock_view;
        SlideUnlockLayout unlockView = rootView.findViewById(id);
        if (unlockView == null) {
          break missingId;
        }

        id = R.id.unlock_view_text;
        TextView unlockViewText = rootView.findViewById(id);
        if (unlockViewText == null) {
          break missingId;
        }

        id = R.id.unlock_view_text1;
        TextView unlockViewText1 = rootView.findViewById(id);
        if (unlockViewText1 == null) {
          break missingId;
        }

        // The root is cast only after all eight lookups succeed, so a root that is not a
        // SlideUnlockLayout throws ClassCastException instead of the missing-view error.
        return new SlideUnlockBinding((SlideUnlockLayout) rootView, cardviewKeyboard, tvTitle, unlockIcon, unlockMain, unlockText, unlockView, unlockViewText, unlockViewText1);
      }
      // For example, with unlock_icon missing, the first two lookups succeed, the third breaks,
      // and the message ends with the full resource name of unlock_icon.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
