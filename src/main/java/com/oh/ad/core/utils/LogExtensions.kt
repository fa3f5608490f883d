package com.oh.ad.core.utils

import android.util.Log

private const val TAG = "OhAd"

/** Runs the block at once on the main thread, else posts it there. */
fun runOnMainThread(block: () -> Unit) = MainThreadUtils.runOnMainThread(block)

/**
 * log and debugLog both write at debug level under the tag OhAd; logI writes at info level.
 */
fun String.log() {
    Log.d(TAG, this)
}

/** The same debug log, written as a property read: "text".log */
val String.log: Unit
    get() = log()

fun String.logI() {
    Log.i(TAG, this)
}

fun String.debugLog() {
    Log.d(TAG, this)
}
