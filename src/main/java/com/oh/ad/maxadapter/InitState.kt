/*
 * Process-wide flags that record whether Max SDK startup has begun and whether it has finished.
 */
package com.oh.ad.maxadapter

object InitState {
    @JvmField
    var initStarted = false

    @JvmField
    var initialized = false
}
