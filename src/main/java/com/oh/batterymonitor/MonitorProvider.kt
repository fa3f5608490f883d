/*
 * Gives callers the in-process BatteryStateManager binder through ContentProvider.call and hands
 * BatteryPrefs its context at creation. Every data method returns null or 0.
 */
package com.oh.batterymonitor

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.core.app.BundleCompat

/**
 * Provide Monitor Manager instance to client app process.
 *
 */
class MonitorProvider : ContentProvider() {

    override fun call(method: String, arg: String?, extra: Bundle?): Bundle {
        return Bundle().apply {
            // Any other method name yields an empty bundle, which
            // BatteryMonitorHolder.connectService treats as no service.
            if ("METHOD_GET_BATTERY_STATE_MANAGER" == method) {
                BundleCompat.putBinder(this, "EXTRA_KEY_BINDER", BatteryStateManager.instance)
            }
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun onCreate(): Boolean {
        // Providers are created before Application.onCreate, so BatteryPrefs can be used from app
        // startup onward.
        BatteryPrefs.appContext = context!!
        return true
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
