/*
 * Binds a FrameLayout holding two text views. bind finds R.id.primary_text and R.id.tv_more, and
 * the constructor stores them, setting tvMore to the same view as secondaryText. If either view is
 * absent, bind throws and names it.
 */
package com.oh.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.oh.app.R;

public final class TitledFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView primaryText;

    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public final AppCompatTextView tvMore;

    public TitledFrameBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        // tvMore is a second name for secondaryText, not a separate view, so text set through one
        // shows through the other.
        this.tvMore = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TitledFrameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.primary_text;
            AppCompatTextView primaryText = rootView.findViewById(id);
            if (primaryText == null) {
                break missingId;
            }
            // R.id.tv_more supplies secondaryText. With primary_text present but tv_more absent,
            // id is R.id.tv_more on the error path.
            id = R.id.tv_more;
            AppCompatTextView secondaryText = rootView.findViewById(id);
            if (secondaryText == null) {
                break missingId;
            }
            return new TitledFrameBinding((FrameLayout) rootView, primaryText, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
