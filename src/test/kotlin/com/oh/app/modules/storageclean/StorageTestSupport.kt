package com.oh.app.modules.storageclean

import android.Manifest
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.storageclean.utils.FileScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Files under the emulated storage root, the file index, and waiting for background work. */
object StorageTestSupport {
    fun file(path: String, size: Long = 10, modified: Long = System.currentTimeMillis()): File =
        File(FileScanner.externalStorageDirectory, path).apply {
            parentFile!!.mkdirs()
            java.io.RandomAccessFile(this, "rw").use { it.setLength(size) }
            setLastModified(modified)
        }

    fun entity(file: File, type: Int) = FileEntity(file.path, null, file.length(), file.lastModified(), type, 0, -1, -1, -1)

    fun index(vararg entities: FileEntity) = runBlocking(Dispatchers.IO) {
        NewStorageCleanManager.repository.fileDao.insert(entities.toList())
    }

    fun indexed(): List<FileEntity> = runBlocking(Dispatchers.IO) {
        NewStorageCleanManager.repository.fileDao.getAll().first()
    }

    fun trashed(type: Int): List<FileEntity> = runBlocking(Dispatchers.IO) {
        NewStorageCleanManager.repository.fileDao.getByFileTypeAndState(type, 1).first()
    }

    /** Empties the file index and the storage root, which outlive a test. */
    fun reset() {
        runBlocking(Dispatchers.IO) { NewStorageCleanManager.database.clearAllTables() }
        File(FileScanner.externalStorageDirectory).listFiles()?.forEach { it.deleteRecursively() }
    }

    /** The device's media index, which the app updates when it moves files; it keeps nothing here. */
    class MediaIndex : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri = uri
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** All-files access and the storage permissions, as a user grants them, and the media index. */
    fun grantStorageAccess() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(MediaIndex::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir(FileScanner.externalStorageDirectory)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    fun waitUntil(condition: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }
}
