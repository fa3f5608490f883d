/*
 * Runs a block on the main thread, immediately when already on it and otherwise by posting it to
 * the main looper's queue.
 */
package com.oh.ad.core.utils

import android.os.Handler
import android.os.Looper

object MainThreadUtils {
    val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else mainHandler.post {
            block()
        }
    }
}
