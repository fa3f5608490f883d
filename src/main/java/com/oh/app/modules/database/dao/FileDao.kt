package com.oh.app.modules.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oh.app.modules.database.entity.FileEntity
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the OhFile table; its implementation is OhFileDaoImpl, which AppDatabase hands out.
 */
@Dao
interface FileDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(list: List<FileEntity>)

    @Delete
    fun delete(files: List<FileEntity>)

    @Update
    fun update(files: List<FileEntity>)

    @Query("SELECT * FROM OhFile WHERE file_type = :fileType AND state = 0")
    fun getByFileType(fileType: Int): Flow<List<FileEntity>>

    @Query("SELECT * FROM OhFile WHERE file_type = :fileType AND state = :state")
    fun getByFileTypeAndState(fileType: Int, state: Int): Flow<List<FileEntity>>

    @Query("SELECT * FROM OhFile WHERE state = 0")
    fun getAll(): Flow<List<FileEntity>>
}
