package com.oh.clean.module.common

/**
 * What the native scans of NativeUtils call back with, once for each file or file type they
 * report; the meaning of the three numbers depends on the scan (see its callback class).
 */
interface INativeCallback {
    /**
     * This is called from native code, so its name and parameter types must not change.
     */
    fun onProgress(path: String?, type: Int, a: Long, b: Long, c: Long)
}
