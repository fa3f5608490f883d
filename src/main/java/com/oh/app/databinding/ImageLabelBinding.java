/*
 * Binds a LinearLayout holding an image and a label. bind finds both by ID and returns a binding
 * only if both exist; otherwise it throws, naming the first one it could not find.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.oh.app.R;

public final class ImageLabelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView label;

    public ImageLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.image = image;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageLabelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The image is checked first, so if both children are missing, the error names
            // R.id.image, not R.id.label.
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout.
            return new ImageLabelBinding((LinearLayout) rootView, image, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
