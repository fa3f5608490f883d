package com.oh.ad.core.loadcontroller.loadcenter

/**
 * Internal state for tracking preload loading states.
 */
internal object PreloadState {

    /**
     * Maps placement to whether a preload is in flight; a missing key counts as not loading.
     */
    val instance: MutableMap<String, Boolean> = HashMap()
}
