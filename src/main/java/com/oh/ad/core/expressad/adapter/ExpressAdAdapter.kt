package com.oh.ad.core.expressad.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.oh.ad.core.R
import com.oh.ad.core.base.NativeAd
import com.oh.ad.core.base.ViewAd
import com.oh.ad.core.nativead.NativeAdContainerView

/**
 * Shows a native ad as an express (view) ad: the view comes from nativeAdViewCreator, or the
 * built-in template, with the ad bound into it. Its show is reported by the bind itself.
 */
class ExpressAdAdapter(val nativeAd: NativeAd) : ViewAd(nativeAd.vendorConfig) {

    /**
     * When this is null, createView uses the interstitial template layout.
     */
    var nativeAdViewCreator: (() -> NativeAdContainerView)? = null

    init {
        // Clicks on the native ad are reported as clicks on this ad.
        nativeAd.addOnNativeAdClickListener { handleClick() }
    }

    override fun createView(context: Context, container: ViewGroup): View {
        val view = nativeAdViewCreator?.invoke() ?: NativeAdContainerView(
            context, NativeAdContainerView.ViewBinder(R.layout.oh_ad_native_interstitial_template).apply {
                titleId = R.id.title_label
                bodyId = R.id.subtitle_label
                iconId = R.id.little_icon_view
                primaryId = R.id.big_image_view
                actionId = R.id.flash_button
                choiceId = R.id.ad_choice_container
            }
        )
        view.bind(nativeAd)
        // Each createView call reports one exposure.
        handleExpose()
        return view
    }

    override fun onRelease() {
        // Releasing the adapter also releases the wrapped native ad.
        nativeAd.release()
    }
}
