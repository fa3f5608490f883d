/*
 * Base for vendor loaders. A subclass starts a load in show and ends it through performLoadFailed
 * or performLoadFinished. Each of these reports the request outcome and passes the result to
 * loadCallback. loadState starts at 0 and becomes 3 once a result is delivered. A result that
 * arrives while it is 0 or 3 is not delivered. onTimeout acts only while it is 1: it cancels the
 * vendor request, then fails the load with code 13002.
 */
package com.oh.ad.core.base

import android.content.Context
import android.os.Handler
import android.view.ViewGroup

abstract class AdLoader internal constructor(val vendorConfig: VendorConfig) {

    var startTime:Long=0

    val elapsedTime: Long
        get() = System.currentTimeMillis() - startTime

    internal var loadCallback: ((AdLoader, List<TimedAd>?, AdError?) -> Unit)? = null

    var loadState: Int = 0

    fun performLoadFailed(reason: Int, adError: AdError) {
        "performLoadFailed(), adError = $adError"
        if (loadState != 0 && loadState != 3) {
            loadState = 3
            com.google.common.base.AppUtils.reportAdRequestComplete(this, loadedCount, requestCount, reason, elapsedTime)
            loadCallback?.invoke(this, null, adError)
        }
    }

    abstract fun show(highestPriority: Int, context: Context, container: ViewGroup?)

    fun performLoadFinished(ads: List<TimedAd>) {
        "performLoadFinished(), ads.size = ${ads.size}"
        // Ads that are not wanted are released, so their expiry timers are cancelled.
        if (loadState == 0 || loadState == 3) {
            for (ad in ads) {
                ad.release()
            }
            return
        }
        loadState = 3
        val reason = 1
        com.google.common.base.AppUtils.reportAdRequestComplete(this, loadedCount,requestCount, reason, elapsedTime)
        loadCallback?.invoke(this, ads, null)
    }

    internal abstract fun cancel()

    internal var requestCount: Int = 0
    internal var loadedCount: Int = 0

    /**
     * Handler() binds to the looper of the thread that builds the loader.
     */
    internal val timeoutHandler = Handler()

    companion object {
        fun onTimeout(loader: AdLoader) {
            if (loader.loadState != 1) {
                return
            }
            loader.cancel()
            val reason = 3
            loader.performLoadFailed(reason, AdError(13002, "timeout"))
        }

    }
}
