/*
 * Carries one app's storage figures across a Parcel: package name, label, and cache, data and
 * total sizes.
 */
package com.oh.clean.data

import android.os.Parcel
import android.os.Parcelable

class AppStorageInfo(
    var packageName: String = "",
    var appLabel: String = "",
    var cacheSize: Long = 0L,
    var dataSize: Long = 0L,
    var totalSize: Long = 0L
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them; a null string becomes an empty
     * one.
     */
    constructor(input: Parcel) : this(
        packageName = input.readString() ?: "",
        appLabel = input.readString() ?: "",
        cacheSize = input.readLong(),
        dataSize = input.readLong(),
        totalSize = input.readLong()
    )

    /**
     * Changing this order without matching the Parcel constructor would shift every later value,
     * so packageName would be read back as appLabel, and so on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(appLabel)
        dest.writeLong(cacheSize)
        dest.writeLong(dataSize)
        dest.writeLong(totalSize)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppStorageInfo> {
            override fun createFromParcel(input: Parcel): AppStorageInfo {
                return AppStorageInfo(input)
            }

            override fun newArray(size: Int): Array<AppStorageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
