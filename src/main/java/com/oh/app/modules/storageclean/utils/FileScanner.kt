/*
 * Walks a directory tree from rootPath on Dispatchers.IO, launching one coroutine per directory
 * and reporting each accepted file or directory to onFileFound from worker threads. pendingCount
 * rises before each launch and drops once when that coroutine ends. When it returns to zero,
 * onFinished runs on the main dispatcher with the elapsed milliseconds and the scope is cancelled.
 * startScan is ignored while a scan runs and recreates the scope when the previous one was
 * cancelled. ScanFilterConfig holds the matching rules applied by ScanFilenameFilter.
 */
package com.oh.app.modules.storageclean.utils

import android.os.Environment

import java.io.File
import java.io.FilenameFilter
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FileScanner(rootPath: String) {

    val rootPath = rootPath.trimEnd('/')
    val noSizeValue = -1L
    // true while no scan is in progress
    var isRunning = true
    var nameFilter: FilenameFilter? = null
    var listener: ScanListener? = null
    /**
     * -1 disables the depth limit; otherwise entries whose path below the root contains maxDepth
     * or more separators are skipped.
     */
    var maxDepth = -1L

    private var pendingCount = 0
    var scope: CoroutineScope? = null
    private var scanStartTime = 0L
    fun startScan() {
        if (!isRunning) return
        isRunning = false
        pendingCount = 0
        val file = File(rootPath)
        if (!file.exists()) {
            isRunning = true
            // A missing root finishes at once with -1 instead of a duration.
            listener?.onFinished(noSizeValue)
            return
        }
        // A finished scan cancels its scope, so a fresh one is needed before launching again.
        if (scope == null || scope!!.coroutineContext[Job]?.isActive == false) {
            scope = CoroutineScope(Dispatchers.IO)
        }
        scanStartTime = System.currentTimeMillis()
        listener?.onStart()
        scanAsync(file)
    }

    interface ScanListener {
        fun onStart()
        fun onFinished(size: Long)
        fun onFileFound(file: File)
    }

    @Synchronized
    private fun onTaskFinished() {
        pendingCount--
        if (pendingCount == 0) {
            isRunning = true
            scope?.launch(Dispatchers.Main) {
                // scanStartTime is reused to hold the elapsed duration in milliseconds.
                scanStartTime = System.currentTimeMillis() - scanStartTime
                listener?.onFinished(scanStartTime)
                scope?.cancel()
            }
        }
    }

    private fun scanAsync(file: File) {
        synchronized(this) {
            // Counted before launch, while the parent coroutine still holds its own count, so the
            // total cannot reach zero until every descendant has finished.
            pendingCount++
        }
        scope?.launch(Dispatchers.IO) {

            if (maxDepth != -1L) {
                var _maxDepth = 0
                // E.g. root /sdcard with maxDepth 2: /sdcard/a gives "/a", one separator, and is
                // scanned; /sdcard/a/b gives "/a/b", two separators, and is skipped; the root
                // itself gives "".
                val path = file.absolutePath.replace(rootPath, "")
                for (i in path) {
                    if (i == '/') {
                        _maxDepth++
                        if (_maxDepth >= maxDepth) {
                            onTaskFinished()
                            return@launch
                        }
                    }
                }
            }
            if (file.isFile) {
                if (shouldAccept(file)) listener?.onFileFound(file)
                onTaskFinished()
                return@launch
            }
            // A null listing, as for an unreadable directory, is treated as empty.
            for (i in file.listFiles() ?: emptyArray()) {
                if (i.isDirectory) {
                    if (shouldAccept(i)) listener?.onFileFound(i)
                    scanAsync(i)
                } else {
                    if (shouldAccept(i)) listener?.onFileFound(i)
                }
            }
            onTaskFinished()
        }
    }

    private fun shouldAccept(file: File): Boolean {
        // Accepts when there is no filter or the filter accepts, but only while a scan is in
        // progress.
        return (nameFilter == null && !isRunning) || (nameFilter?.accept(file, file.name) == true && !isRunning)
    }

    class ScanFilterConfig {
        val customFilters: MutableList<FilenameFilter> = ArrayList()
        var filesOnly = false
        var dirsOnly = false
        val includeExtensions: MutableSet<String> = HashSet()
        val includeKeywords: MutableSet<String> = HashSet()
        val excludeKeywords: MutableSet<String> = HashSet()
        var showHidden: Boolean = true
        fun matchesIncludeExtensions(fileName: String): Boolean {
            return if (includeExtensions.isEmpty()) {
                true
            } else {
                // The extension is the text after the last dot, lowercased, so IMG.JPG gives jpg;
                // a name without a dot is compared whole.
                includeExtensions.contains(fileName.substring(fileName.lastIndexOf('.') + 1).lowercase(Locale.getDefault()))
            }
        }

        fun matchesIncludeKeywords(fileName: String): Boolean {
            return if (includeKeywords.isEmpty()) {
                true
            } else {
                for (includeKeyword in includeKeywords) {
                    // Only the name is lowercased, so keywords are matched exactly as stored.
                    if (fileName.lowercase(Locale.getDefault()).contains(includeKeyword)) return true
                }
                return false
            }
        }

        fun matchesExcludeKeywords(fileName: String): Boolean {
            return if (excludeKeywords.isEmpty()) {
                true
            } else {
                for (excludeKeyword in excludeKeywords) {
                    // Any contained exclude keyword rejects the name; an empty set rejects
                    // nothing.
                    if (fileName.lowercase(Locale.getDefault()).contains(excludeKeyword)) return false
                }
                return true
            }
        }
    }

    companion object {
        val externalStorageDirectory: String by lazy { Environment.getExternalStorageDirectory().absolutePath }

        val rootMyExternalStorageDirectory: String by lazy { "$externalStorageDirectory/Android/data" }

        /**
         * Entries are lowercase to match the lowercased extension produced by
         * matchesIncludeExtensions.
         */
        val IMAGE_EXTENSIONS = arrayOf("jpg", "jpeg", "png", "raw", "bmp", "gif", "tif", "svg", "ico", "webp")
        val VIDEO_EXTENSIONS = arrayOf("mp4", "avi", "wmv", "flv", "rmvb", "rm", "mov", "3gp", "mpeg")
        val AUDIO_EXTENSIONS = arrayOf("mp3", "ogg", "wav", "wma", "ape", "flac", "aac", "midi")
        val DOCUMENT_EXTENSIONS = arrayOf("txt", "pdf", "doc", "docx", "xls", "xlsx")
    }
}
