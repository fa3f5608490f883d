/*
 * Serves typed SharedPreferences reads and writes through ContentProvider.call, which is where all
 * of its work happens; query, insert, update, delete and getType return null or 0. Each request
 * names the preferences file, the key and a value or default in its extras. call picks the
 * operation by comparing the method string with the METHOD_ constants.
 */
package com.oh.ad.core.common.preference

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

internal class PreferenceProvider : ContentProvider() {
    companion object {
        private const val METHOD_GET_BOOLEAN = "METHOD_GET_BOOLEAN"
        private const val METHOD_GET_INT = "METHOD_GET_INT"
        private const val METHOD_GET_LONG = "METHOD_GET_LONG"
        private const val METHOD_GET_FLOAT = "METHOD_GET_FLOAT"
        private const val METHOD_GET_STRING = "METHOD_GET_STRING"

        private const val METHOD_PUT_BOOLEAN = "METHOD_PUT_BOOLEAN"
        private const val METHOD_PUT_INT = "METHOD_PUT_INT"
        private const val METHOD_PUT_LONG = "METHOD_PUT_LONG"
        private const val METHOD_PUT_FLOAT = "METHOD_PUT_FLOAT"
        private const val METHOD_PUT_STRING = "METHOD_PUT_STRING"

        private const val METHOD_IS_CONTAIN = "METHOD_IS_CONTAIN"

        /**
         * Keys for the request and reply Bundles; callers spell the same strings literally, so
         * renaming one here breaks their requests.
         */
        private const val EXTRA_FILE_NAME = "EXTRA_FILE_NAME"
        private const val EXTRA_KEY = "EXTRA_KEY"
        private const val EXTRA_VALUE = "EXTRA_VALUE"
        private const val EXTRA_DEFAULT_VALUE = "EXTRA_DEFAULT_VALUE"

        @JvmStatic
        fun getAuthorityUri(context: Context): Uri {
            return Uri.parse("content://" + context.packageName + ".ohads_preference")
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

    /**
     * With no setup here, getSharedPreferences is first reached inside call.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * Always returns a Bundle, never null: getters fill EXTRA_VALUE, while writes and unknown
     * methods return it empty.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        val bundle = Bundle()
        // Without an attached context the empty Bundle goes back, and the accessor turns that into
        // the caller's default.
        val context = context ?: return bundle
        val prefs = context.getSharedPreferences(extras?.getString(EXTRA_FILE_NAME), Context.MODE_PRIVATE)
        when (method) {
            // Bundle.getBoolean returns false for a missing key, so the ?: false only applies when
            // extras itself is null; the same holds for the 0, 0L and 0f defaults below.
            METHOD_GET_BOOLEAN -> bundle.putBoolean(
                EXTRA_VALUE,
                prefs.getBoolean(extras?.getString(EXTRA_KEY), extras?.getBoolean(EXTRA_DEFAULT_VALUE) ?: false)
            )
            METHOD_GET_INT -> bundle.putInt(
                EXTRA_VALUE,
                prefs.getInt(extras?.getString(EXTRA_KEY), extras?.getInt(EXTRA_DEFAULT_VALUE) ?: 0)
            )
            METHOD_GET_LONG -> bundle.putLong(
                EXTRA_VALUE,
                prefs.getLong(extras?.getString(EXTRA_KEY), extras?.getLong(EXTRA_DEFAULT_VALUE) ?: 0L)
            )
            METHOD_GET_FLOAT -> bundle.putFloat(
                EXTRA_VALUE,
                prefs.getFloat(extras?.getString(EXTRA_KEY), extras?.getFloat(EXTRA_DEFAULT_VALUE) ?: 0f)
            )
            // Unlike the numeric getters, a missing default gives null here, and the reply then
            // carries a null EXTRA_VALUE.
            METHOD_GET_STRING -> bundle.putString(
                EXTRA_VALUE,
                prefs.getString(extras?.getString(EXTRA_KEY), extras?.getString(EXTRA_DEFAULT_VALUE))
            )

            // Reports presence rather than value, so a stored false or 0 still answers true.
            METHOD_IS_CONTAIN -> bundle.putBoolean(
                EXTRA_VALUE,
                prefs.contains(extras?.getString(EXTRA_KEY))
            )

            // apply updates the in-memory map at once and writes to disk in the background, so a
            // following get through this provider sees the new value before the write finishes.
            METHOD_PUT_BOOLEAN -> prefs.edit().putBoolean(
                extras?.getString(EXTRA_KEY),
                extras?.getBoolean(EXTRA_VALUE) ?: false
            ).apply()
            METHOD_PUT_INT -> prefs.edit().putInt(
                extras?.getString(EXTRA_KEY),
                extras?.getInt(EXTRA_VALUE) ?: 0
            ).apply()
            METHOD_PUT_LONG -> prefs.edit().putLong(
                extras?.getString(EXTRA_KEY),
                extras?.getLong(EXTRA_VALUE) ?: 0L
            ).apply()
            METHOD_PUT_FLOAT -> prefs.edit().putFloat(
                extras?.getString(EXTRA_KEY),
                extras?.getFloat(EXTRA_VALUE) ?: 0f
            ).apply()
            METHOD_PUT_STRING -> prefs.edit().putString(
                extras?.getString(EXTRA_KEY),
                extras?.getString(EXTRA_VALUE)
            ).apply()
        }
        return bundle
    }
}
