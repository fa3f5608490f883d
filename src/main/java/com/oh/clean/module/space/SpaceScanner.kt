/*
 * Runs a native space scan over external storage. It creates a handle for the root, then starts
 * the scan with a SpaceProgressCallback that reports each file type to the listener and sums
 * lengths into szCnt. Finally it cancels the handle. Exceptions from every native call are caught
 * and ignored, and each run ends with onError(null).
 */
package com.oh.clean.module.space

import android.os.Environment
import android.text.format.Formatter
import com.oh.clean.NativeUtils
import com.oh.clean.data.CleanError
import com.oh.clean.data.FileTypeInfo
import com.oh.framework.app.base.BaseApplication

class SpaceScanner(val listener: SpaceScanListener) {
    val context = BaseApplication.appContext

    /**
     * Stays -1 when native creation throws; start and cancel still receive it.
     */
    internal var scanHandle = -1L

    fun scanSpace() {
        val timeStart = System.currentTimeMillis()
        val szCnt = longArrayOf(0L)

        val sz: String
        val dir = Environment.getExternalStorageDirectory().path

        scanHandle = try {
            NativeUtils.nativeCreateScanSpace(dir, 8)
        } catch (e: Throwable) {
            -1L
        }
        try {
            NativeUtils.nativeStartScanSpace(scanHandle, SpaceProgressCallback(szCnt, this))
        } catch (e: Throwable) {
        }
        try {
            NativeUtils.nativeCancelScanSpace(scanHandle)
        } catch (e: Throwable) {
        }

        sz = Formatter.formatFileSize(context, szCnt[0])

        val timeEnd = System.currentTimeMillis()

        "scanInner(), total = $sz"
        "scanInner(), duration = ${timeEnd - timeStart}"

        // A null error marks the run as finished without failure.
        listener.onError(null)
    }

    interface SpaceScanListener {
        fun onFileTypeFound(fileType: FileTypeInfo)

        fun onError(error: CleanError?)
    }
}
