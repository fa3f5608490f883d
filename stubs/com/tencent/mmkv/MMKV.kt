/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library can't load on the JVM.
 * Only the members that KvStore and AppVersionManager call. Each ID is one file under
 * <filesDir>/mmkv, rewritten on every change, so values outlive the store object and the app
 * process; instances of the same file share one map.
 */
package com.tencent.mmkv

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.ConcurrentHashMap

class MMKV private constructor(private val file: File) {
    private val values: MutableMap<String, Any> = openFiles.getOrPut(file.absolutePath) { load(file) }

    companion object {
        const val SINGLE_PROCESS_MODE = 1
        const val MULTI_PROCESS_MODE = 2

        private val openFiles = ConcurrentHashMap<String, MutableMap<String, Any>>()
        private var rootDir: File? = null

        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv").apply { mkdirs() }
            rootDir = dir
            return dir.absolutePath
        }

        /**
         * The mode argument is ignored here, unlike MMKV, where MULTI_PROCESS_MODE keeps a store
         * in step across processes; this file is read once per process, so writes made by another
         * process later are not seen.
         */
        @JvmStatic
        fun mmkvWithID(mmapID: String, mode: Int): MMKV {
            val root = rootDir ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return MMKV(File(root, mmapID))
        }

        @Suppress("UNCHECKED_CAST")
        private fun load(file: File): MutableMap<String, Any> {
            val map = ConcurrentHashMap<String, Any>()
            if (file.exists()) {
                try {
                    ObjectInputStream(file.inputStream()).use { map.putAll(it.readObject() as Map<String, Any>) }
                } catch (e: Exception) {
                    // A damaged file reads as empty, as a store that was never written.
                }
            }
            return map
        }
    }

    private fun put(key: String, value: Any): Boolean {
        values[key] = value
        synchronized(values) {
            ObjectOutputStream(file.outputStream()).use { it.writeObject(HashMap(values)) }
        }
        return true
    }

    private inline fun <reified T> get(key: String, default: T): T = values[key] as? T ?: default

    fun contains(key: String): Boolean = values.containsKey(key)

    fun getBoolean(key: String, defValue: Boolean): Boolean = get(key, defValue)
    fun putBoolean(key: String, value: Boolean): MMKV = apply { put(key, value) }

    fun getInt(key: String, defValue: Int): Int = get(key, defValue)
    fun putInt(key: String, value: Int): MMKV = apply { put(key, value) }

    fun getLong(key: String, defValue: Long): Long = get(key, defValue)
    fun putLong(key: String, value: Long): MMKV = apply { put(key, value) }

    fun getString(key: String, defValue: String?): String? = values[key] as? String ?: defValue
    fun putString(key: String, value: String?): MMKV = apply { if (value == null) values.remove(key) else put(key, value) }

    /** Stores a Parcelable as its marshalled bytes. */
    fun encode(key: String, value: Parcelable?): Boolean {
        if (value == null) {
            values.remove(key)
            return true
        }
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            return put(key, parcel.marshall())
        } finally {
            parcel.recycle()
        }
    }

    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>, defaultValue: T?): T? {
        val bytes = values[key] as? ByteArray ?: return defaultValue
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            val creator = tClass.getField("CREATOR").get(null) as Parcelable.Creator<T>
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
