package com.oh.clean.data

import android.os.Parcel
import android.os.Parcelable

/**
 * FileJunkInfo fields plus the app label and package name.
 */
class AppJunkInfo : FileJunkInfo {

    var appLabel: String = ""
    var packageName: String = ""
    /** Kind of junk that the scanner found, such as "apk|log" for junk files. */
    var junkType: String = ""

    constructor() : super()

    constructor(appJunkInfo: AppJunkInfo) : super(appJunkInfo) {
        appLabel = appJunkInfo.appLabel
        packageName = appJunkInfo.packageName
        junkType = appJunkInfo.junkType
    }

    /**
     * The read order must match writeToParcel: the parent fields first, then appLabel,
     * packageName and junkType.
     */
    constructor(input: Parcel) : super(input) {
        // A null string read from the parcel becomes "".
        appLabel = input.readString() ?: ""
        packageName = input.readString() ?: ""
        junkType = input.readString() ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(appLabel)
        dest.writeString(packageName)
        dest.writeString(junkType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppJunkInfo> {
            override fun createFromParcel(input: Parcel): AppJunkInfo {
                return AppJunkInfo(input)
            }

            override fun newArray(size: Int): Array<AppJunkInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
