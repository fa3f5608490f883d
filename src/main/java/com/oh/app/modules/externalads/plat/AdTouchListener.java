/*
 * Sends every touch on the attached view to ExInterstitialBaseActivity.onTouchOutside, along with
 * the view and the event.
 */
package com.oh.app.modules.externalads.plat;

import android.view.MotionEvent;
import android.view.View;

public final class AdTouchListener implements View.OnTouchListener {
    public AdTouchListener(ExInterstitialBaseActivity adHandler) {
        this.adHandler = adHandler;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        ExInterstitialBaseActivity.onTouchOutside(adHandler, v, event);
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    public final ExInterstitialBaseActivity adHandler;
}
