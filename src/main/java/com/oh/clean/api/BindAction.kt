/*
 * Hands the held service, or null, to the result action when invoked.
 */
package com.oh.clean.api

import com.oh.clean.ICleanService

internal class BindAction(private val resultAction: (ICleanService?) -> Unit) : () -> Unit {

    override fun invoke() {
        resultAction.invoke(ServiceHolder.service)
    }
}
