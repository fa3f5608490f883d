/*
 * Binds a card with a FrameLayout root that holds a ConstraintLayout, an icon and two text views.
 * bind finds those four children by ID and passes them to the constructor, which stores each one
 * under two field names. So container and contentLayout, icon and moduleIconImageView, primaryText
 * and moduleTitleLabel, and secondaryText and moduleSubtitleLabel each refer to the same view. A
 * missing child makes bind throw instead of returning.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.oh.app.R;

public final class FrameCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView primaryText;

    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView moduleIconImageView;

    @NonNull
    public final AppCompatTextView moduleTitleLabel;

    @NonNull
    public final AppCompatTextView moduleSubtitleLabel;

    /**
     * Takes four views but fills eight fields. A change made through either name of a pair affects
     * the one view on screen, and because all fields are final, both names keep the same
     * reference.
     */
    public FrameCardBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
            @NonNull AppCompatImageView icon, @NonNull AppCompatTextView primaryText,
            @NonNull AppCompatTextView secondaryText) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.contentLayout = container;
        this.moduleIconImageView = icon;
        this.moduleTitleLabel = primaryText;
        this.moduleSubtitleLabel = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // R.id.content_layout is stored as container. The lookup order here (layout, icon,
            // title label, subtitle label) decides which ID is reported when several are missing.
            id = R.id.content_layout;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }
            id = R.id.module_icon_image_view;
            AppCompatImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.module_title_label;
            AppCompatTextView primaryText = rootView.findViewById(id);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.module_subtitle_label;
            AppCompatTextView secondaryText = rootView.findViewById(id);
            if (secondaryText == null) {
                break missingId;
            }
            return new FrameCardBinding((FrameLayout) rootView, container, icon, primaryText, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
