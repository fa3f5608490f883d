package com.oh.app.modules.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An APK file found on storage, with the package details read from it and the path of its cached
 * icon.
 */
@Entity(tableName = "ApkFileInfo")
data class ApkFileInfo(
    @PrimaryKey val path: String,
    val size: Long,
    @ColumnInfo(name = "package_name") val packageName: String,
    val label: String,
    val version: String,
    @ColumnInfo(name = "icon_path") val iconPath: String,
    @ColumnInfo(name = "last_modified") val lastModified: Long
) {
    val modifiedTime get() = lastModified
}
