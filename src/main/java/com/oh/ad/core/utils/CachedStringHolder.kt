/*
 * Holds one process-wide nullable string, null until a caller assigns it.
 */
package com.oh.ad.core.utils

object CachedStringHolder {
    var cachedString: String? = null

}
