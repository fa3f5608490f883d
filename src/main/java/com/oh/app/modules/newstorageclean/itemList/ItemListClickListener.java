/*
 * The private constructor makes INSTANCE the only instance, so one object serves every view that
 * needs a click listener with an empty onClick.
 */
package com.oh.app.modules.newstorageclean.itemList;

import android.view.View;

/**
 * This listener does nothing.
 */
public final class ItemListClickListener implements View.OnClickListener {
    public static final ItemListClickListener INSTANCE = new ItemListClickListener();

    @Override
    public void onClick(final View view) {
    }

    private ItemListClickListener() {
    }
}
