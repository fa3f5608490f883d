/*
 * Wraps a list of AppStorageInfo as a Parcelable so the scan's storage results can be stored as
 * one value. writeTypedList and readTypedList with AppStorageInfo.CREATOR must stay paired, since
 * reading fills a fresh empty list.
 */
package com.oh.app.modules.junkclean.data

import android.os.Parcel
import android.os.Parcelable
import com.oh.clean.data.AppStorageInfo

class AppStorageData : Parcelable {
    val storageInfos = ArrayList<AppStorageInfo>()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(storageInfos)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the companion is exposed as the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<AppStorageData> {
        override fun createFromParcel(parcel: Parcel): AppStorageData {
            return AppStorageData().apply {
                parcel.readTypedList(storageInfos, AppStorageInfo.CREATOR)
            }
        }

        override fun newArray(size: Int): Array<AppStorageData?> {
            return arrayOfNulls(size)
        }
    }
}
