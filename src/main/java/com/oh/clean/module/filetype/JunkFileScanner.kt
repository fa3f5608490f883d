/*
 * Finds .apk and .log files on external storage in two passes and reports each new one to the
 * listener. The first pass queries the MediaStore files table for paths under the storage root.
 * The second runs a native scan of the same root through a handle, with JunkProgressCallback
 * reporting its results. Both passes dedupe through scannedPaths, so a file seen by both is
 * reported once. The native calls run in the order create, start, cancel; each failure is
 * swallowed, and the run ends with onError(null).
 */
package com.oh.clean.module.filetype

import android.os.Environment
import android.provider.MediaStore
import android.text.format.Formatter
import com.oh.clean.NativeUtils
import com.oh.clean.data.AppJunkInfo
import com.oh.clean.data.CleanError
import com.oh.framework.app.base.BaseApplication
import java.util.Locale

class JunkFileScanner(val listener: JunkScanListener) {
    val context = BaseApplication.appContext
    /**
     * The trailing slash makes the LIKE patterns below match only paths inside the root folder.
     */
    private val externalRoot = "${Environment.getExternalStorageDirectory().path}/"

    /**
     * Holds lowercased paths shared with JunkProgressCallback for deduplication; it is cleared at
     * the start of each scan, and each contains check is a linear search.
     */
    val scannedPaths = ArrayList<String>()

    /**
     * Stays -1 when native creation throws; start and cancel are still called with that value.
     */
    internal var scanHandle = -1L

    fun scanJunkFiles() {
        scannedPaths.clear()

        val timeStart = System.currentTimeMillis()

        // Patterns take the form "<root>/%.apk" and "<root>/%.log", sorted by path; a null cursor
        // skips straight to the native pass.
        val cursor = context.contentResolver.query(
                MediaStore.Files.getContentUri("external"), arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE),
                "${MediaStore.Files.FileColumns.DATA} like ? or ${MediaStore.Files.FileColumns.DATA} like ?",
                arrayOf("$externalRoot%.apk", "$externalRoot%.log"), MediaStore.Files.FileColumns.DATA)

        if (null != cursor) {

            val nameIdx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val sizeIdx = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)

            while (cursor.moveToNext()) {
                val path = cursor.getString(nameIdx)
                // Lowercasing makes paths that differ only in case count as duplicates; the
                // callback folds with the same locale so keys match.
                val parsedPath = path.toLowerCase(Locale.CHINA)
                if (scannedPaths.contains(parsedPath)) {
                    continue
                }
                scannedPaths.add(parsedPath)
                val size = cursor.getInt(sizeIdx)

                val appInfo = AppJunkInfo().apply {
                    appLabel = ""
                    packageName = ""
                    junkType = "apk|log"
                    this.size = size.toLong()
                    this.path = path
                }

                listener.onJunkFound(appInfo)
            }

            cursor.close()

            val timeMediaStore = System.currentTimeMillis() - timeStart

            "queryMediaStore(), duration = $timeMediaStore"
        }

        // A one-element array lets JunkProgressCallback add to the total in place.
        val szCnt = longArrayOf(0L)

        val timeStartBackground = System.currentTimeMillis()
        val dir = Environment.getExternalStorageDirectory().path

        scanHandle = try {
            NativeUtils.nativeCreateScanJunkFile(dir, 8)
        } catch (e: Throwable) {
            -1L
        }

        try {
            // Each native result goes through JunkProgressCallback, which skips paths the
            // MediaStore pass already added.
            NativeUtils.nativeStartScanJunkFile(scanHandle, JunkProgressCallback(szCnt, this))
        } catch (e: Throwable) {
        }
        try {
            NativeUtils.nativeCancelScanJunkFile(scanHandle)
        } catch (e: Throwable) {
        }

        val sz = Formatter.formatFileSize(context, szCnt[0])

        val timeBackground = System.currentTimeMillis() - timeStartBackground

        "total = $sz"
        "duration = $timeBackground"

        // A null error marks the scan as finished without failure.
        listener.onError(null)
    }

    interface JunkScanListener {
        fun onJunkFound(appJunkInfo: AppJunkInfo)

        fun onError(error: CleanError?)
    }
}
