/*
 * Binds a layout with a ConstraintLayout root containing a RecyclerView list, a toolbar and an
 * empty-state text. inflate builds the tree from R.layout.activity_setting and passes it to bind.
 * bind resolves the three children by ID in order and throws on the first one missing, so a
 * returned binding has every field set.
 */
package com.oh.app.databinding;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import com.oh.app.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ToolbarRecyclerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView emptyText;

    public ToolbarRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
            @NonNull Toolbar toolbar, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.list = list;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but with attachToRoot false lets the parent supply layout
        // parameters for the root without adding it. The optional add follows below.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which requires parent to be non-null here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarRecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.empty_text;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout for this cast to succeed.
            return new ToolbarRecyclerBinding((ConstraintLayout) rootView, list, toolbar, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
