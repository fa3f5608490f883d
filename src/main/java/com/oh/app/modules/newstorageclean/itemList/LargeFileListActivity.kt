package com.oh.app.modules.newstorageclean.itemList

import android.os.Bundle
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The file list in its default (large files) category, filled from the file index.
 */
class LargeFileListActivity : FileListActivity() {

    /**
     * 10 * 1024 * 1024 is 10,485,760 bytes; file types 1 and 2, photos and videos, are left out.
     */
    companion object {
        /** Files of 10 MB or more that are neither photos nor videos, as the home card counts them. */
        fun pickLargeFiles(files: List<FileEntity>): List<FileEntity> =
            files.filter { it.fileType != 1 && it.fileType != 2 && it.fileSize >= 10 * 1024 * 1024 }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Blocks the main thread until the index's first emission; fileEntities must be set before
        // super.onCreate.
        val all = runBlocking { NewStorageCleanManager.repository.fileDao.getAll().first() }
        fileEntities = ArrayList(pickLargeFiles(all))
        super.onCreate(savedInstanceState)
    }
}
