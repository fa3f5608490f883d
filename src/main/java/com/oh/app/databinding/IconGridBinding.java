/*
 * Binds a layout with a LinearLayout root holding four preview images, a container, a badge icon,
 * an action row, a title, a size text, a progress bar and an empty-state text. bind resolves
 * eleven children by ID and throws on the first missing one. The constructor stores them and then
 * fills five more fields as second names for views it already holds. tvSize refers to the same
 * view as descText, and previewImageView1 to 4 refer to the same views as iconOne to iconFour, so
 * code can use either name.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oh.app.view.TypefaceTextView;
import com.oh.app.R;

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

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TypefaceTextView tvSize;

    @NonNull
    public final AppCompatImageView previewImageView1;

    @NonNull
    public final AppCompatImageView previewImageView2;

    @NonNull
    public final AppCompatImageView previewImageView3;

    @NonNull
    public final AppCompatImageView previewImageView4;

    /**
     * Parameters follow bind's lookup order, not the field order: container comes between iconOne
     * and iconTwo.
     */
    public IconGridBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconOne,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageView iconTwo,
            @NonNull AppCompatImageView iconThree, @NonNull AppCompatImageView iconFour,
            @NonNull AppCompatImageView badgeIcon, @NonNull LinearLayout actions,
            @NonNull TextView titleText, @NonNull TypefaceTextView descText, @NonNull ProgressBar progressBar, @NonNull TextView tvEmpty) {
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
        this.progressBar = progressBar;
        this.tvEmpty = tvEmpty;
        // These five assignments add no new views. Each copies a reference already stored above,
        // so the aliased names always match the views found by bind.
        this.tvSize = descText;
        this.previewImageView1 = iconOne;
        this.previewImageView2 = iconTwo;
        this.previewImageView3 = iconThree;
        this.previewImageView4 = iconFour;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IconGridBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The icon parameters are filled from the preview_image_view IDs: iconOne comes from
            // R.id.preview_image_view_1, and so on up to 4.
            id = R.id.preview_image_view_1;
            AppCompatImageView iconOne = rootView.findViewById(id);
            if (iconOne == null) {
                break missingId;
            }
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }
            id = R.id.preview_image_view_2;
            AppCompatImageView iconTwo = rootView.findViewById(id);
            if (iconTwo == null) {
                break missingId;
            }
            id = R.id.preview_image_view_3;
            AppCompatImageView iconThree = rootView.findViewById(id);
            if (iconThree == null) {
                break missingId;
            }
            id = R.id.preview_image_view_4;
            AppCompatImageView iconFour = rootView.findViewById(id);
            if (iconFour == null) {
                break missingId;
            }
            id = R.id.badge_icon;
            AppCompatImageView badgeIcon = rootView.findViewById(id);
            if (badgeIcon == null) {
                break missingId;
            }
            id = R.id.actions;
            LinearLayout actions = rootView.findViewById(id);
            if (actions == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            // R.id.tv_size supplies descText, which is typed TypefaceTextView. If the view under
            // that ID were of another type, the assignment from the generic findViewById would
            // throw ClassCastException.
            id = R.id.tv_size;
            TypefaceTextView descText = rootView.findViewById(id);
            if (descText == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.tv_empty;
            TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) {
                break missingId;
            }
            // Reached only after all eleven lookups return non-null. The cast of rootView to
            // LinearLayout throws if the root is of another type.
            return new IconGridBinding((LinearLayout) rootView, iconOne, container, iconTwo, iconThree, iconFour, badgeIcon, actions, titleText, descText, progressBar, tvEmpty);
        }
        // Builds the message from whichever ID was tried last, for example R.id.tv_empty when only
        // the empty-state text is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
