package com.oh.app.modules.junkclean

import java.io.File

/**
 * Deletes junk from storage: a file, or a folder with everything in it.
 */
object JunkFileCleaner {

    /**
     * Returns the bytes freed; files that can't be deleted count nothing.
     */
    fun deleteFile(file: File): Long {
        // A folder's own entry adds nothing to the count; only the files inside it are measured.
        if (file.isDirectory) {
            var freed = 0L
            // listFiles() is null for an unreadable folder, which then frees 0.
            file.listFiles()?.forEach { freed += deleteFile(it) }
            file.delete()
            return freed
        }
        // The size is read before deleting, because length() of a removed file is 0.
        val size = file.length()
        return if (file.delete()) size else 0L
    }
}
