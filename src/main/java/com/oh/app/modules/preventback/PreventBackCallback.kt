/*
 * Contract for passing back an allow decision and reporting whether enabled.
 */
package com.oh.app.modules.preventback

interface PreventBackCallback {
    fun onResult(allow : Boolean)
    fun isEnabled() : Boolean
}
