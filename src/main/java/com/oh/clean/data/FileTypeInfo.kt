/*
 * Totals for one file type (byte size, file count, cache and data sizes), sent across a Parcel.
 */
package com.oh.clean.data

import android.os.Parcel
import android.os.Parcelable

class FileTypeInfo(
    var typeName: String = "",
    var size: Long = 0L,
    var count: Int = 0,
    var cacheSize: Long = 0L,
    var dataSize: Long = 0L
) : Parcelable {

    /**
     * Reads in writeToParcel's order; count is an Int between Longs, so reading it with readLong
     * would misalign every later field.
     */
    constructor(input: Parcel) : this(
        typeName = input.readString() ?: "",
        size = input.readLong(),
        count = input.readInt(),
        cacheSize = input.readLong(),
        dataSize = input.readLong()
    )

    /**
     * A null typeName is written as null and read back as an empty string by the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(typeName)
        dest.writeLong(size)
        dest.writeInt(count)
        dest.writeLong(cacheSize)
        dest.writeLong(dataSize)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FileTypeInfo> {
            override fun createFromParcel(input: Parcel): FileTypeInfo {
                return FileTypeInfo(input)
            }

            override fun newArray(size: Int): Array<FileTypeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
