package com.oh.app.modules.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.oh.app.modules.database.dao.ApkFileDao
import com.oh.app.modules.database.dao.FileDao
import com.oh.app.modules.database.entity.ApkFileInfo
import com.oh.app.modules.database.entity.FileEntity

/**
 * The app's Room database (file "storage_files"): the storage index and the APK files found on
 * storage. Room builds it through AppDatabase_Impl.
 */
@Database(entities = [FileEntity::class, ApkFileInfo::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract val fileDao: FileDao
    abstract val apkFileDao: ApkFileDao
}
