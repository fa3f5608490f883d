/*
 * Turns each native space-scan callback into a FileTypeInfo and hands it to the scanner's
 * listener, after adding its length to the shared counter. Null names are dropped, and lastTime
 * and lastTime2 are stored as cacheSize and dataSize.
 */
package com.oh.clean.module.space

import com.oh.clean.data.FileTypeInfo
import com.oh.clean.module.common.INativeCallback

class SpaceProgressCallback(
    private val sizeCounter: LongArray,
    private val scanner: SpaceScanner
) : INativeCallback {
    override fun onProgress(name: String?, count: Int, length: Long, lastTime: Long, lastTime2: Long) {
        if (null == name) {
            return
        }

        sizeCounter[0] += length

        val fileTypeInfo = FileTypeInfo().apply {
            typeName = name
            size = length
            this.count = count
            cacheSize = lastTime
            dataSize = lastTime2
        }

        scanner.listener.onFileTypeFound(fileTypeInfo)
    }
}
