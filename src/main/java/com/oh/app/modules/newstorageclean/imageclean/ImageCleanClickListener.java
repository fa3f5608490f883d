/*
 * A single shared listener that is reached only through INSTANCE, because the constructor is
 * private. Its onClick body is empty.
 */
package com.oh.app.modules.newstorageclean.imageclean;

import android.view.View;

/**
 * This listener does nothing.
 */
public final class ImageCleanClickListener implements View.OnClickListener {
    public static final ImageCleanClickListener INSTANCE = new ImageCleanClickListener();

    @Override
    public void onClick(final View view) {
    }

    private ImageCleanClickListener() {
    }
}
