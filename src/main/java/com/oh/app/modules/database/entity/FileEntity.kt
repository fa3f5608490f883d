package com.oh.app.modules.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One indexed file in the OhFile table. fileType: 1 image, 2 video, 3 audio, 4 document, 0 other;
 * state: 0 in place, 1 in the recycle bin at recyclePath. pHash0..2 are the DCT hashes of the red,
 * green and blue channels (-1 when not hashed). Callers also read the columns under the other
 * names below.
 */
@Entity(tableName = "OhFile")
class FileEntity(
    @PrimaryKey @JvmField var path: String,
    @ColumnInfo(name = "recycle_path") @JvmField var recyclePath: String?,
    @JvmField var size: Long,
    @ColumnInfo(name = "last_modified") @JvmField var lastModified: Long,
    @ColumnInfo(name = "file_type") @JvmField var fileType: Int,
    @JvmField var state: Int,
    ahash: Long,
    phash: Long,
    dhash: Long
) {
    @ColumnInfo(name = "p_hash_0") @JvmField var pHash0: Long = ahash
    @ColumnInfo(name = "p_hash_1") @JvmField var pHash1: Long = phash
    @ColumnInfo(name = "p_hash_2") @JvmField var pHash2: Long = dhash

    var ahash: Long
        get() = pHash0
        set(value) { pHash0 = value }
    var phash: Long
        get() = pHash1
        set(value) { pHash1 = value }
    var dhash: Long
        get() = pHash2
        set(value) { pHash2 = value }

    val filePath get() = path
    val fileSize get() = size
    val timestamp get() = lastModified
    val updateTime get() = lastModified
    val type get() = fileType
    val dctRedHashValue get() = pHash0
    val dctGreenHashValue get() = pHash1
    val dctBlueHashValue get() = pHash2

    fun isImage() = fileType == 1

    fun isVideo() = fileType == 2
}
