/*
 * Adds each native APK-scan report's size to the owner's running total and reports each path not
 * already in the owner's lowercased scannedPaths to its listener as a FileTypeInfo.
 */
package com.oh.clean.module.apk

import com.oh.clean.data.FileTypeInfo
import com.oh.clean.module.common.INativeCallback
import java.util.Locale
import kotlin.jvm.internal.Ref

class ApkScanCallback(
    private val totalSize: Ref.LongRef,
    private val owner: ApkScanner
) : INativeCallback {

    override fun onProgress(path: String?, type: Int, size: Long, count: Long, selected: Long) {
        path ?: return
        // Added before the duplicate check, so the total also counts paths already reported.
        totalSize.element += size
        val lowerPath = path.lowercase(Locale.CHINA)
        if (owner.scannedPaths.contains(lowerPath)) return
        owner.scannedPaths.add(lowerPath)
        "scanStorage(), path = $path"

        val info = FileTypeInfo()
        info.typeName = path
        info.size = size
        info.count = 5
        info.cacheSize = count
        info.dataSize = selected
        owner.listener.onFileFound(info)
    }
}
