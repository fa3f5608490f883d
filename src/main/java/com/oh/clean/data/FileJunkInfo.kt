/*
 * Describes one junk file or folder by path, size, name, selection and ignore flags, modification
 * time and file count. It moves these fields across a Parcel. AppJunkInfo extends it and writes
 * its own fields after these, so both sides depend on this field order.
 */
package com.oh.clean.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.File

@SuppressLint("ParcelCreator")
open class FileJunkInfo : Parcelable {
    var path: String = ""
    var size: Long = 0
    var fileName: String = ""
    var isSelected: Boolean = false
    var isIgnored: Boolean = false
    var lastModified: Long = 0L
    var fileCount: Long = 0
    /** The file's own name, the last part of path. */
    val name: String get() = File(path).name

    constructor()

    /**
     * Copies every field one by one; AppJunkInfo calls this before copying its own fields.
     */
    constructor(fileJunkItem: FileJunkInfo) {
        path = fileJunkItem.path
        size = fileJunkItem.size
        fileName = fileJunkItem.fileName
        isSelected = fileJunkItem.isSelected
        isIgnored = fileJunkItem.isIgnored
        lastModified = fileJunkItem.lastModified
        fileCount = fileJunkItem.fileCount
    }

    /**
     * Reads in writeToParcel's order; a subclass reading its own fields afterwards depends on this
     * order staying fixed.
     */
    constructor(input: Parcel) {
        path = input.readString() ?: ""
        size = input.readLong()
        fileName = input.readString() ?: ""
        // Booleans travel as one byte each, 1 for true and 0 for false; any other byte reads back
        // as false.
        isSelected = input.readByte().toInt() == 1
        isIgnored = input.readByte().toInt() == 1
        lastModified = input.readLong()
        fileCount = input.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeLong(size)
        dest.writeString(fileName)
        dest.writeByte((if (isSelected) 1 else 0).toByte())
        dest.writeByte((if (isIgnored) 1 else 0).toByte())
        dest.writeLong(lastModified)
        dest.writeLong(fileCount)
    }

    override fun describeContents(): Int = 0

    /**
     * Builds only the base type, so a parcel written by AppJunkInfo needs AppJunkInfo.CREATOR to
     * recover its extra fields.
     */
    companion object CREATOR : Parcelable.Creator<FileJunkInfo> {
        override fun createFromParcel(parcel: Parcel): FileJunkInfo = FileJunkInfo(parcel)
        override fun newArray(size: Int): Array<FileJunkInfo?> = arrayOfNulls(size)
    }
}
