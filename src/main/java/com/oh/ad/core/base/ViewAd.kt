/*
 * Base for ads drawn as a view. getView builds the view once through createView and returns the
 * same view on later calls, even for another container. Clicks and the first exposure go to the
 * listener and are reported to AppUtils, except for ExpressAdAdapter. Both are ignored once
 * destroyed. Close and error events go straight to the listener.
 */
package com.oh.ad.core.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.oh.ad.core.expressad.adapter.ExpressAdAdapter

abstract class ViewAd internal constructor(vendorConfig: VendorConfig) : TimedAd(vendorConfig) {

    interface ViewAdListener {
        fun onClicked(ad: ViewAd)
        fun onExposed(ad: ViewAd)
        fun onError(ad: ViewAd, error: AdError)
        fun onClosed(ad: ViewAd)
    }

    var listener: ViewAdListener? = null

    var destroyed = false

    internal var exposed = false

    protected abstract fun createView(context: Context, container: ViewGroup): View

    fun getView(context: Context, adContainer: ViewGroup): View {
        var view = this.view
        if (view == null) {
            view = this.createView(context, adContainer)
            this.view = view
        }
        return view
    }

    private var view: View? = null

    fun handleClose() {
        listener?.onClosed(this)
    }

    fun handleError(error: AdError) {
        listener?.onError(this, error)
    }

    fun handleClick() {
        if (destroyed) {
            return
        }
        listener?.onClicked(this)
        if (this !is ExpressAdAdapter) {
            com.google.common.base.AppUtils.reportAdClick(this)
        }
    }

    fun handleExpose() {
        if (destroyed) {
            return
        }
        // exposed makes exposure fire once; for example, two visibility callbacks give one
        // onExposed and one report.
        if (!exposed) {
            exposed = true
            listener?.onExposed(this)
            if (this !is ExpressAdAdapter) {
                com.google.common.base.AppUtils.reportAdShow(this)
            }
        }
    }
}
