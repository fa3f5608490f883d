package com.oh.app.modules.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oh.app.modules.database.entity.ApkFileInfo
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the ApkFileInfo table; a rescan replaces the rows of files found again.
 */
@Dao
interface ApkFileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<ApkFileInfo>)

    @Delete
    fun delete(list: List<ApkFileInfo>)

    @Query("SELECT * FROM ApkFileInfo")
    fun getAll(): Flow<List<ApkFileInfo>>
}
