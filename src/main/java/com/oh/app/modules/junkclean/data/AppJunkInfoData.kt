/*
 * Wraps a list of AppJunkInfo as a Parcelable so JunkCleanManager can store and read it as one
 * value. The list is written with writeTypedList and read back with readTypedList into a new empty
 * list, so both sides must keep the same order.
 */
package com.oh.app.modules.junkclean.data

import android.os.Parcel
import android.os.Parcelable
import com.oh.clean.data.AppJunkInfo

class AppJunkInfoData : Parcelable {
    val junkInfos = ArrayList<AppJunkInfo>()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(junkInfos)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the companion is exposed as the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<AppJunkInfoData> {
        override fun createFromParcel(parcel: Parcel): AppJunkInfoData {
            return AppJunkInfoData().apply {
                parcel.readTypedList(junkInfos, AppJunkInfo.CREATOR)
            }
        }

        override fun newArray(size: Int): Array<AppJunkInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
