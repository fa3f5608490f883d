/*
 * Supplies a content authority and URI scheme used only for change notifications about stored
 * values. Every data operation is a no-op returning null or 0, so observers attach to URIs from
 * buildUri and get a signal, never data.
 */
package com.oh.bb.mmkv

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * 值变动通知 Provider，使用file name + key的方式生成子 path
 * file1/key1
 * file1/key2
 * file2/key1
 * file2/key2
 */
class ValueNotifyProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null

    @Suppress("MemberVisibilityCanPrivate")
    companion object {
        @JvmStatic
        fun buildUri(context: Context, path: String): Uri {
            // The authority is the package name followed by .oh.bb.mmkvnotify. The path is
            // appended unchanged, so file1/key1 becomes two path segments.
            return Uri.parse("content://${context.packageName}.oh.bb.mmkvnotify/$path")
        }
    }
}
