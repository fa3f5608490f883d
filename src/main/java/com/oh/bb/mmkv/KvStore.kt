/*
 * Wraps one MMKV file per instance as a key-value store. Reads fall back to the caller's default,
 * and writes also announce the change through a content URI built from the file name and key. The
 * first construction in the process runs MMKV's global setup once, and then each instance opens
 * its own file. Every MMKV error is swallowed, which leaves mmkv null so that reads return
 * defaults. Observers subscribe with registerObserver using the same file/key pair that each put
 * notifies.
 */
package com.oh.bb.mmkv

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.os.Parcelable
import com.tencent.mmkv.MMKV

/**
 * The constructor is private, so instances come only from the open functions and defaultInstance.
 * All of these dereference appContext with !!.
 */
class KvStore private constructor(
        private val context: Context,
        private val fileName: String,
        multiProcess: Boolean) {

    companion object {
        /**
         * The store in MMKV's default file, opened on first use.
         */
        val defaultInstance: KvStore by lazy { openMultiProcess("mmkv.default") }

        @SuppressLint("StaticFieldLeak")
        var appContext: Context? = null
        private val initLock = Any()
        /**
         * Volatile so that a thread which reads true and skips the lock also sees the finished
         * setup.
         */
        @Volatile
        private var initialized = false

        @JvmStatic
        fun openSingleProcess(fileName: String): KvStore = KvStore(appContext!!, fileName, false)
        @JvmStatic
        fun openMultiProcess(fileName: String): KvStore = KvStore(appContext!!, fileName, true)

        @JvmStatic
        fun registerObserver(fileName: String, key: String, observer: ContentObserver) {
            try {
                // Passing true for notifyForDescendants means the observer also hears URIs nested
                // below file/key. A null appContext throws inside the try and is swallowed, so
                // nothing is registered.
                appContext!!.contentResolver?.registerContentObserver(
                        ValueNotifyProvider.buildUri(appContext!!, "$fileName/$key"), true, observer)
            } catch (allThrow: Throwable) {
            }
        }

        @JvmStatic
        fun unRegisterObserver(observer: ContentObserver) {
            try {
                appContext!!.contentResolver?.unregisterContentObserver(observer)
            } catch (allThrow: Throwable) {
            }
        }
    }

    /**
     * Stays null when opening failed, and every getter and put then goes through the null-safe
     * path.
     */
    internal var mmkv: MMKV? = null
        private set

    init {
        // Double-checked locking: the unlocked check keeps later constructions off the lock, and
        // the locked check stops two racing first constructions from both running setup.
        if (!initialized) {
            synchronized(initLock) {
                if (!initialized) {
                    // Set once initialize returns, so a failed MMKV.initialize is never retried.
                    initialize(context)
                    initialized = true
                }
            }
        }

        // Runs for every instance, even if MMKV setup threw, in which case opening fails here too
        // and mmkv stays null.
        initMmkv(fileName, multiProcess)
    }

    private fun initialize(context: Context) {
        try {
            MMKV.initialize(context)
        } catch (allThrow: Throwable) {
        }
    }

    private fun initMmkv(fileName: String, multiProcess: Boolean) {
        try {
            // The multiProcess flag only chooses which mode value is handed to mmkvWithID.
            mmkv = when (multiProcess) {
                true -> MMKV.mmkvWithID(fileName, 2)
                false -> MMKV.mmkvWithID(fileName, 1)
            }
        } catch (allThrow: Throwable) {
        }
    }

    @JvmName("openSingleProcessFile")
    fun openSingleProcess(fileName: String): KvStore = Companion.openSingleProcess(fileName)

    @JvmName("openMultiProcessFile")
    fun openMultiProcess(fileName: String): KvStore = Companion.openMultiProcess(fileName)

    /**
     * Lets Kotlin callers write store[key, 0L], which is the same as getLong.
     */
    operator fun get(key: String, default: Long): Long = getLong(key, default)

    fun getBoolean(key: String, default: Boolean): Boolean {
        return try {
            // Returns the default when mmkv is null or when MMKV throws.
            mmkv?.getBoolean(key, default) ?: default
        } catch (allThrow: Throwable) {
            default
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        try {
            mmkv?.putBoolean(key, value)
            // The notification sits in the same try after the write, so an exception from the
            // write skips it. Observers registered for this file/key pair receive it.
            context.contentResolver?.notifyChange(ValueNotifyProvider.buildUri(context, "$fileName/$key"), null)
        } catch (allThrow: Throwable) {

        }
    }

    fun getInt(key: String, default: Int): Int {
        return try {
            mmkv?.getInt(key, default) ?: default
        } catch (allThrow: Throwable) {
            default
        }
    }

    fun putInt(key: String, value: Int) {
        try {
            mmkv?.putInt(key, value)
            context.contentResolver?.notifyChange(ValueNotifyProvider.buildUri(context, "$fileName/$key"), null)
        } catch (allThrow: Throwable) {
        }
    }

    fun getLong(key: String, default: Long): Long {
        return try {
            mmkv?.getLong(key, default) ?: default
        } catch (allThrow: Throwable) {
            default
        }
    }

    fun putLong(key: String, value: Long) {
        try {
            mmkv?.putLong(key, value)
            context.contentResolver?.notifyChange(ValueNotifyProvider.buildUri(context, "$fileName/$key"), null)
        } catch (allThrow: Throwable) {
        }
    }

    fun getString(key: String, default: String?): String? {
        return try {
            // A stored null also yields the caller's default because of the elvis operator.
            mmkv?.getString(key, default) ?: default
        } catch (allThrow: Throwable) {
            default
        }
    }

    fun putString(key: String, value: String?) {
        try {
            mmkv?.putString(key, value)
            context.contentResolver?.notifyChange(ValueNotifyProvider.buildUri(context, "$fileName/$key"), null)
        } catch (allThrow: Throwable) {
        }
    }

    fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>, default: T?): T? {
        return try {
            // The class argument tells MMKV which Parcelable type to rebuild. A missing key or a
            // decode failure gives the default.
            mmkv?.decodeParcelable(key, tClass, default) ?: default
        } catch (allThrow: Throwable) {
            default
        }
    }

    fun putParcelable(key: String, value: Parcelable) {
        try {
            // The value is stored through MMKV's encode overload for Parcelable before the same
            // file/key notification is sent.
            mmkv?.encode(key, value)
            context.contentResolver?.notifyChange(ValueNotifyProvider.buildUri(context, "$fileName/$key"), null)
        } catch (allThrow: Throwable) {
        }
    }

}
