/*
 * Holds one process-wide nullable string with no logic of its own.
 */
package com.oh.ad.arkengineadapter.utils

object ArkEngineState {

    @JvmField
    var value: String? = null
}
