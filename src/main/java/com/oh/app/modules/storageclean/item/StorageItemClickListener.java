/*
 * The private constructor leaves INSTANCE as the only object, so every view that needs a listener
 * with an empty onClick can share it.
 */
package com.oh.app.modules.storageclean.item;

import android.view.View;

/**
 * This listener does nothing.
 */
public final class StorageItemClickListener implements View.OnClickListener {
    public static final StorageItemClickListener INSTANCE = new StorageItemClickListener();

    @Override
    public void onClick(View view) {
        // Do nothing
    }

    private StorageItemClickListener() {
    }
}
