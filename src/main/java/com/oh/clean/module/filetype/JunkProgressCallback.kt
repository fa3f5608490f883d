/*
 * Receives entries from the native junk scan and adds each entry's length to the shared counter.
 * It then forwards any path not yet in the scanner's scannedPaths to the scanner's listener as an
 * AppJunkInfo.
 */
package com.oh.clean.module.filetype

import com.oh.clean.data.AppJunkInfo
import com.oh.clean.module.common.INativeCallback
import java.util.Locale

class JunkProgressCallback(private val sizeCounter: LongArray, private val scanner: JunkFileScanner) : INativeCallback {
    override fun onProgress(path: String?, type: Int, length: Long, modifyDate: Long, count: Long) {
        if (null == path) {
            return
        }

        // The length is added before the duplicate check, so a path already reported still counts
        // toward the total.
        sizeCounter[0] += length

        val parsedPath = path.toLowerCase(Locale.CHINA)
        if (scanner.scannedPaths.contains(parsedPath)) {
            return
        }
        // Recording the path stops later duplicates from this scan being reported again.
        scanner.scannedPaths.add(parsedPath)

        val appInfo = AppJunkInfo().apply {
            appLabel = ""
            packageName = ""
            junkType = "apk|log"
            size = length
            this.path = path
            lastModified = modifyDate
            fileCount = count
        }

        scanner.listener.onJunkFound(appInfo)
    }
}
