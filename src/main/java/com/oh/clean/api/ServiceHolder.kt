/*
 * Process-wide slot for the bound clean service; null while not connected.
 */
package com.oh.clean.api

import com.oh.clean.ICleanService

internal object ServiceHolder {
    var service: ICleanService? = null
}
