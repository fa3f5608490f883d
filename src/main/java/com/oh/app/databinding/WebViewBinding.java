/*
 * Holds a LinearLayout root with a WebView and a toolbar. The constructor only stores the views it
 * is handed and does no lookups, and getRoot returns the root for display.
 */
package com.oh.app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final Toolbar toolbar;

    public WebViewBinding(@NonNull LinearLayout rootView, @NonNull WebView webView,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.webView = webView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
