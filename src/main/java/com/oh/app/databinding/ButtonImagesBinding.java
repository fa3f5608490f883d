/*
 * Gives typed access to a card layout with a LinearLayout root: a title, a description and a count
 * text, four image views and an image container, a progress bar and an action button. bind is the
 * only factory here. It resolves each child by ID in a fixed order and then hands them all to the
 * constructor, which stores them as final fields. If any lookup fails, no binding is built and a
 * NullPointerException names the missing view, so holders of a binding can read every field
 * without null checks.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oh.app.R;
import com.oh.app.view.TypefaceTextView;

public final class ButtonImagesBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout imageContainer;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TypefaceTextView countText;

    @NonNull
    public final TypefaceTextView descText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order matches the order in which bind passes its locals, so adding a view means
     * adding it both here and in bind's constructor call.
     */
    public ButtonImagesBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
            @NonNull ConstraintLayout imageContainer, @NonNull ImageView image1,
            @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4,
            @NonNull ProgressBar progressBar, @NonNull TypefaceTextView countText,
            @NonNull TypefaceTextView descText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.imageContainer = imageContainer;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.progressBar = progressBar;
        this.countText = countText;
        this.descText = descText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonImagesBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Leaving the labelled block by break skips the return, so control reaches the throw below
        // only on a failed lookup.
        missingId: {
            id = R.id.btn_action;
            Button actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.cl_images;
            ConstraintLayout imageContainer = rootView.findViewById(id);
            if (imageContainer == null) {
                break missingId;
            }

            // The four image views are looked up one by one. With iv_image_1 and iv_image_2
            // present but iv_image_3 absent, id is R.id.iv_image_3 when the block is left.
            id = R.id.iv_image_1;
            ImageView image1 = rootView.findViewById(id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.iv_image_2;
            ImageView image2 = rootView.findViewById(id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.iv_image_3;
            ImageView image3 = rootView.findViewById(id);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.iv_image_4;
            ImageView image4 = rootView.findViewById(id);
            if (image4 == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TypefaceTextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TypefaceTextView descText = rootView.findViewById(id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The cast requires the root itself to be
            // a LinearLayout and throws ClassCastException otherwise.
            return new ButtonImagesBinding((LinearLayout) rootView, actionButton, imageContainer,
                    image1, image2, image3, image4, progressBar, countText, descText, titleText);
        }
        // getResourceName turns the numeric ID back into its package:type/entry name so the
        // message is readable. It throws Resources.NotFoundException if these resources do not
        // know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
