/*
 * Wraps an already-loaded MaxAdView as a ViewAd; the view is returned unchanged for display and
 * destroyed on release.
 */
package com.oh.ad.maxadapter.maxbanner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.ads.MaxAdView
import com.oh.ad.core.base.VendorConfig
import com.oh.ad.core.base.ViewAd

class AdViewBanner(
    val adView: MaxAdView, vendorConfig: VendorConfig
) : ViewAd(vendorConfig) {
    override fun onRelease() {
        adView.destroy()
    }

    override fun createView(context: Context, adContainer: ViewGroup): View {
        return adView
    }
}
