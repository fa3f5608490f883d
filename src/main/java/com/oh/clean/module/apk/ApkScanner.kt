/*
 * Finds APK files on external storage in two passes and reports each distinct path once through
 * the ScanListener. A MediaStore query runs first. A native scan then reports more paths through
 * ApkScanCallback, which shares scannedPaths for lowercase de-duplication. Afterwards any held
 * native token is cancelled, and onError(null) marks completion.
 */
package com.oh.clean.module.apk

import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import com.oh.clean.NativeUtils
import com.oh.clean.data.CleanError
import com.oh.clean.data.FileTypeInfo
import com.oh.framework.app.base.BaseApplication
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref

class ApkScanner(internal val listener: ScanListener) {

    interface ScanListener {
        fun onFileFound(fileTypeInfo: FileTypeInfo)
        fun onError(error: CleanError?)
    }

    companion object {
        private val projection = arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE)
    }

    private val context: Context = BaseApplication.appContext
    private val externalRoot: String = Environment.getExternalStorageDirectory().path + "/"
    /**
     * Holds lowercased paths reported in the current run; it is cleared at the start of runScan
     * and ApkScanCallback also appends to it.
     */
    internal val scannedPaths: MutableList<String> = ArrayList()
    /**
     * -1 means no native scan handle is held.
     */
    internal var scanToken: Long = -1L

    internal fun runScan() {
        scannedPaths.clear()
        try {
            val start = System.currentTimeMillis()
            // Matches rows whose path starts with the external root and ends in .apk, ordered by
            // path; rows whose file no longer exists are skipped below.
            val cursor = context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projection,
                MediaStore.Files.FileColumns.DATA + " like ?",
                arrayOf(externalRoot + "%.apk"),
                MediaStore.Files.FileColumns.DATA
            )
            if (cursor != null) {
                val pathCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                val sizeCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
                while (cursor.moveToNext()) {
                    val path = cursor.getString(pathCol)
                    if (!File(path).exists()) continue
                    val lowerPath = path.lowercase(Locale.CHINA)
                    if (scannedPaths.contains(lowerPath)) continue
                    scannedPaths.add(lowerPath)
                    "queryMediaStore(), path = $path"

                    val info = FileTypeInfo()
                    info.typeName = path
                    info.size = cursor.getLong(sizeCol)
                    info.count = 5
                    info.cacheSize = 0L
                    // dataSize carries the file's last-modified time here; the native pass stores
                    // its callback's selected value there instead.
                    info.dataSize = File(path).lastModified()
                    listener.onFileFound(info)
                }
                cursor.close()
                "scanMediaStore(), duration = ${System.currentTimeMillis() - start}"
            }
        } catch (e: Throwable) { }

        val start = System.currentTimeMillis()
        val totalSize = Ref.LongRef()
        val storagePath = Environment.getExternalStorageDirectory().path

        val token = try {
            NativeUtils.nativeCreateScanApk(storagePath, 8)
        } catch (e: Throwable) { -1L }
        scanToken = token
        "scanStorage(), token = $token"

        try {
            NativeUtils.nativeStartScanApk(token, ApkScanCallback(totalSize, this))
        } catch (e: Throwable) { }
        // Cancels under the companion's lock and resets the token to -1, so a held token is
        // cancelled once.
        synchronized(ApkScanner.Companion) {
            if (scanToken != -1L) {
                val tok = scanToken
                try { NativeUtils.nativeCancelScanApk(tok) } catch (e: Throwable) {}
                scanToken = -1L
            }
        }
        "scanStorage(), duration = ${System.currentTimeMillis() - start}"
        // Reached whether or not either pass failed; null signals completion without an error.
        listener.onError(null)
    }
}
