/*
 * Bundles a LinearLayout root with a WebView and a Toolbar, all passed to the constructor; getRoot
 * returns the root.
 */
package com.oh.app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The argument types are distinct, so a misordered call fails to compile; references are stored
   * as given.
   */
  public WebPageBinding(@NonNull LinearLayout rootView, @NonNull WebView webView,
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
