/*
 * Holds one scanned app's details as a Parcelable so it can cross the scan IPC. It is built either
 * from an engine AVLAppInfo or from a Parcel. Text fields start as empty strings, and nulls from
 * either source are replaced with an empty string, so readers never see null text.
 */
package com.example.libsecurity

import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable

import com.cyroza.engine.AVLAppInfo
import com.example.libsecurity.utils.LogTextBuilder
import com.oh.framework.app.base.BaseApplication

import java.util.Calendar

class OHAVLAppInfo : Parcelable {

    var appLabel = ""
    var pkgName = ""
    var dangerLevel = 0
    var virusName = ""
    var path = ""
    var virusDesc = ""
    var installDate = ""

    constructor()

    /**
     * Produces a multi-line log dump through LogTextBuilder that starts with a newline and ends
     * with a separator line.
     */
    override fun toString(): String {
        return LogTextBuilder().apply {
            append("\n")
            appendTag("OHAVLAppInfo")
            appendKeyValue("appLabel", appLabel)
            appendKeyValue("pkgName", pkgName)
            appendKeyValue("dangerLevel", dangerLevel)
            appendKeyValue("virusName", virusName)
            appendKeyValue("path", path)
            appendKeyValue("virusDesc", virusDesc)
            appendKeyValue("installDate", installDate)
            append("=====================================")
        }.toString()
    }

    /**
     * Zero declares that the parceled data holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Write order must match the Parcel constructor exactly, because fields are read back by
     * position: label, package, level, virus name, path, description, date.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appLabel)
        parcel.writeString(pkgName)
        parcel.writeInt(dangerLevel)
        parcel.writeString(virusName)
        parcel.writeString(path)
        parcel.writeString(virusDesc)
        parcel.writeString(installDate)
    }

    constructor(parcel: Parcel) {
        // A null string read from the Parcel becomes an empty string.
        appLabel = parcel.readString() ?: ""
        pkgName = parcel.readString() ?: ""
        dangerLevel = parcel.readInt()
        virusName = parcel.readString() ?: ""
        path = parcel.readString() ?: ""
        virusDesc = parcel.readString() ?: ""
        installDate = parcel.readString() ?: ""
    }

    constructor(avlAppInfo: AVLAppInfo) {
        appLabel = avlAppInfo.appName ?: ""
        pkgName = avlAppInfo.packageName ?: ""
        dangerLevel = avlAppInfo.dangerLevel
        virusName = avlAppInfo.virusName ?: ""
        path = avlAppInfo.path ?: ""
        virusDesc = avlAppInfo.virusDescription ?: ""
        val calendar: Calendar = Calendar.getInstance()

        // A package that is not installed, or a null context, yields null here rather than an
        // exception.
        val packageInfo = try {
            BaseApplication.context?.packageManager?.getPackageInfo(pkgName, PackageManager.GET_META_DATA)
        } catch (e: Throwable) {
            null
        }

        // Without package info the time falls back to 0, the epoch, which is then formatted in the
        // device's time zone.
        calendar.timeInMillis = packageInfo?.firstInstallTime ?: 0
        // Calendar.MONTH counts from 0, hence the +1. Month and day have no leading zero, so month
        // index 2 and day 5 print as 3 and 5.
        installDate = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
    }

    /**
     * Named CREATOR so the companion is exposed as the static CREATOR field that Parcelable
     * readers look up.
     */
    companion object CREATOR : Parcelable.Creator<OHAVLAppInfo> {
        override fun createFromParcel(parcel: Parcel): OHAVLAppInfo {
            return OHAVLAppInfo(parcel)
        }

        override fun newArray(size: Int): Array<OHAVLAppInfo?> {
            return arrayOfNulls(size)
        }
    }
}
