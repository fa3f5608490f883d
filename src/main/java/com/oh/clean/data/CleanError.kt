/*
 * Error value passed over a Parcel, with a numeric code and a message.
 */
package com.oh.clean.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Only CREATOR can build one, so every instance comes from a Parcel read in the order
 * writeToParcel writes it.
 */
class CleanError private constructor(parcel: Parcel) : Parcelable {

    var code: Int
    var message: String

    init {
        code = parcel.readInt()
        message = parcel.readString() ?: ""
    }

    /**
     * For code 3 and message busy, this returns code=3, message=busy}.
     */
    override fun toString(): String {
        return "code=" + code +
                ", message=" + message +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CleanError> {
            override fun createFromParcel(input: Parcel): CleanError {
                return CleanError(input)
            }

            override fun newArray(size: Int): Array<CleanError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
