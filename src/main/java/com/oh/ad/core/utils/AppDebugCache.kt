package com.oh.ad.core.utils

object AppDebugCache {
    /**
     * Null means the flag has not been read yet.
     */
    var debuggable: Boolean? = null
}
