package com.oh.ad.core.base

import android.view.View
import com.oh.ad.core.nativead.NativeAdContainerView

/**
 * A loaded native ad: its texts and image urls, bound into a NativeAdContainerView; clicks on the
 * registered views go to the click listeners.
 */
abstract class NativeAd internal constructor(vendorConfig: VendorConfig) : TimedAd(vendorConfig) {

    /** Which bound views take ad clicks; allViewsClickable also adds the whole content view. */
    class Config {
        /**
         * Off by default, so only the parts flagged below take clicks.
         */
        var allViewsClickable = false
        var iconClickable = true
        var primaryClickable = true
        var titleClickable = true
        var bodyClickable = true
        var actionClickable = true
    }

    val config = Config()

    var hasDisplayed = false

    private val clickListeners = ArrayList<() -> Unit>()

    /**
     * Null until attachContainerView sets it.
     */
    var containerView: NativeAdContainerView? = null
        private set

    abstract fun getTitle(): String?
    abstract fun getBody(): String?
    abstract fun getCallToAction(): String?
    abstract fun getIconUrl(): String?
    abstract fun getImageUrl(): String?

    /** Puts the bound content view into its container, once. */
    fun attachContainerView(containerView: NativeAdContainerView) {
        this.containerView = containerView
        containerView.getAdContentView()?.let {
            // A content view that already has a parent is left where it is; addView would throw on
            // it.
            if (it.parent == null) {
                containerView.addView(it)
            }
        }
    }

    /**
     * This default only routes taps to notifyClicked and does not use containerView; subclasses
     * may override it.
     */
    open fun registerViewForInteraction(containerView: View, clickableViews: List<View>) {
        clickableViews.forEach { view ->
            view.isClickable = true
            view.setOnClickListener { notifyClicked() }
        }
    }

    fun addOnNativeAdClickListener(listener: () -> Unit) {
        clickListeners.add(listener)
    }

    protected fun notifyClicked() {
        // Iterates a copy, so a listener may add listeners while a click is dispatched.
        clickListeners.toList().forEach { it() }
    }
}
