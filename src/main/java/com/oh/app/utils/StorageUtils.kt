/*
 * Reports storage sizes by adding the primary external storage directory to the first removable
 * volume, when one is found. Both size methods return 0 when external storage is not mounted or a
 * call throws, and a failed removable lookup adds 0 instead of failing. getVolumePath finds
 * volumes through reflection on StorageManager.getVolumeList and StorageVolume getters.
 */
package com.oh.app.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import com.oh.framework.app.base.BaseApplication
import java.lang.reflect.InvocationTargetException

object StorageUtils {

    // 获取总空间

    fun getTotalSpace(): Long {
        return try {
            // Returning from inside when leaves the whole method with 0 when storage is not
            // mounted.
            val rootFile = when {
                Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED -> Environment.getExternalStorageDirectory()
                else -> return 0
            }
            rootFile?.totalSpace?.plus(
                try {
                    // With no removable volume the path is null and nothing is added, so a 64 GB
                    // primary storage alone reports 64 GB.
                    getVolumePath(BaseApplication.getContext(), true)?.let {
                        StatFs(it).totalBytes
                    } ?: 0L
                } catch (e: Exception) {
                    e.printStackTrace()
                    0L
                }

            ) ?: 0.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    // 获取剩余空间
    fun getAvailableSpace(): Long {
        return try {
            val rootFile = when {
                Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED -> Environment.getExternalStorageDirectory()
                else -> return 0
            }
            (rootFile?.usableSpace ?: return 0) + (try {
                // Uses free bytes available to the app, and unlike getTotalSpace it swallows
                // lookup errors without printing them.
                getVolumePath(BaseApplication.getContext(), true)?.let {
                    StatFs(it).availableBytes
                } ?: 0L
            } catch (e: Exception) {
                0L
            })
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Returns the path of the first volume whose removable flag equals the argument, or null when
     * none matches.
     */
    fun getVolumePath(context: Context, removable: Boolean): String? {
        val mStorageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        try {
            val storageVolumeClazz = Class.forName("android.os.storage.StorageVolume")

            // These methods are looked up by name at runtime, so any of them missing ends in the
            // catch blocks and a null result.
            val getVolumeList = mStorageManager.javaClass.getMethod("getVolumeList")
            val getPath = storageVolumeClazz.getMethod("getPath")
            val isRemovable = storageVolumeClazz.getMethod("isRemovable")
            val result = getVolumeList.invoke(mStorageManager)

            for (i in 0 until java.lang.reflect.Array.getLength(result)) {
                val storageVolumeElement = java.lang.reflect.Array.get(result, i)
                val path = getPath.invoke(storageVolumeElement) as String
                val removable_ = isRemovable.invoke(storageVolumeElement) as Boolean
                // Volumes are checked in list order and the first match wins, so with several
                // removable volumes only one is counted.
                if (removable == removable_) {
                    return path
                }
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // Only the four caught reflection errors lead here; other exceptions propagate to the
        // caller.
        return null
    }
}
