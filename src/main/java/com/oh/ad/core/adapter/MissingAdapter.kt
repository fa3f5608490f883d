/*
 * Acts as the loader for a vendor whose adapter is absent. Showing it fails the load at once with
 * reason 6 and error 15001, which performLoadFailed reports only while a load is in progress.
 * cancel has nothing to stop.
 */
package com.oh.ad.core.adapter

import android.content.Context
import android.view.ViewGroup
import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.AdLoader
import com.oh.ad.core.base.VendorConfig

class MissingAdapter(config: VendorConfig) : AdLoader(config) {

    override fun show(highestPriority: Int, context: Context, container: ViewGroup?) {
        val errorMessage = "not found adapter, vendor = ${vendorConfig.vendorName}"
        performLoadFailed(6, AdError(15001, errorMessage));
    }

    override fun cancel() {
    }

}
