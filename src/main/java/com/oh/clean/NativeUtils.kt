/*
 * Provides JNI bindings into the appclean native library for directory and file sizes and for
 * three kinds of scan. For each kind, create returns a Long handle that the matching start and
 * cancel calls take, and start reports through an INativeCallback.
 */
package com.oh.clean

import com.oh.clean.module.common.INativeCallback

object NativeUtils {
    external fun nativeGetDirSize(path: String): Long
    external fun nativeGetFileSize(path: String): Long

    external fun nativeCreateScanApk(path: String, pathSize: Int): Long
    external fun nativeStartScanApk(handle: Long, callback: INativeCallback)
    external fun nativeCancelScanApk(handle: Long)

    external fun nativeCreateScanJunkFile(path: String, pathSize: Int): Long
    external fun nativeStartScanJunkFile(handle: Long, callback: INativeCallback)
    external fun nativeCancelScanJunkFile(handle: Long)

    external fun nativeCreateScanSpace(path: String, pathSize: Int): Long
    external fun nativeStartScanSpace(handle: Long, callback: INativeCallback)
    external fun nativeCancelScanSpace(handle: Long)

    /**
     * The library loads when the object is first used. If loading throws, that first access fails
     * and later uses of NativeUtils fail as well.
     */
    init {
        System.loadLibrary("appclean")
    }
}
