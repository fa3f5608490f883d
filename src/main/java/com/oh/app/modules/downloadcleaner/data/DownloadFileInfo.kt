/*
 * One classified file: its type code, absolute path, name, modified time and length in bytes.
 */
package com.oh.app.modules.downloadcleaner.data

data class DownloadFileInfo(
    val type: Int,
    val path: String,
    val name: String,
    val lastModified: Long,
    val size: Long
    )
    : BaseDownloadData()
