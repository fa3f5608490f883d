/*
 * Loads the native library ohad when first used and exposes its string-returning get.
 */
package com.oh.ad.core.utils

internal object OhNativeUtils {
    init {
        System.loadLibrary("ohad")
    }

    external fun get(): String
}
