package com.oh.app.modules.storageclean

import android.Manifest
import android.app.AppOpsManager
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.storageclean.utils.FileScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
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

    /** All-files access and the storage permissions, as a user grants them. */
    fun grantStorageAccess() {
        val app = RuntimeEnvironment.getApplication()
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
