package com.oh.app.modules.storageclean

import android.Manifest
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.oh.app.modules.apkmanager.ApkScanManager
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.storageclean.utils.FileScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import kotlin.random.Random

/** Files under the emulated storage root, the file index, and waiting for background work. */
object StorageTestSupport {
    fun file(path: String, size: Long = 10, modified: Long = System.currentTimeMillis()): File =
        File(FileScanner.externalStorageDirectory, path).apply {
            parentFile!!.mkdirs()
            // Sets exactly [size] bytes, truncating or extending, without writing content.
            java.io.RandomAccessFile(this, "rw").use { it.setLength(size) }
            // Set after sizing, since writing moves the modified time.
            setLastModified(modified)
        }

    /**
     * A noise photo, large enough (over 1 MB as PNG) for the scan to hash it, with a white square
     * of [patch] pixels in a corner; needs native graphics.
     */
    fun photo(path: String, seed: Int, patch: Int = 0, modified: Long = 1_700_000_000_000): File {
        // Seeded, so one seed always gives the same pixels.
        val random = Random(seed)
        // Opaque random noise barely compresses, which keeps the 360,000-pixel PNG above 1 MB.
        val pixels = IntArray(600 * 600) { random.nextInt() or 0xFF000000.toInt() }
        // i / patch is the row and i % patch the column in a 600-wide image; -1 is opaque white.
        for (i in 0 until patch * patch) pixels[i / patch * 600 + i % patch] = -1
        val out = file(path)
        out.outputStream().use { Bitmap.createBitmap(pixels, 600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Compressing rewrote the file, so the time is set again.
        out.setLastModified(modified)
        // The hashing premise above fails loudly instead of silently.
        assertTrue(out.length() >= 1_024_000)
        return out
    }

    /**
     * Size and time come from the file on disk, so create the file first.
     */
    fun entity(file: File, type: Int) = FileEntity(file.path, null, file.length(), file.lastModified(), type, 0, -1, -1, -1)

    /**
     * Runs off the test thread, which Robolectric treats as the main thread, where Room refuses
     * queries.
     */
    fun index(vararg entities: FileEntity) = runBlocking(Dispatchers.IO) {
        NewStorageCleanManager.repository.fileDao.insert(entities.toList())
    }

    /** The storage scan has stored its files; the time of the scan is written after them. */
    fun storageScanStored() = NewStorageCleanManager.sessionStore.getLong("LAST_SCAN_TIME", 0) != 0L

    fun indexed(): List<FileEntity> = runBlocking(Dispatchers.IO) {
        // first() takes the current snapshot instead of collecting forever.
        NewStorageCleanManager.repository.fileDao.getAll().first()
    }

    fun trashed(type: Int): List<FileEntity> = runBlocking(Dispatchers.IO) {
        // State 1 marks entries moved to the recycle bin.
        NewStorageCleanManager.repository.fileDao.getByFileTypeAndState(type, 1).first()
    }

    /** Empties the file index and the storage root and allows the next scans, which outlive a test. */
    fun reset() {
        runBlocking(Dispatchers.IO) { NewStorageCleanManager.database.clearAllTables() }
        NewStorageCleanManager.sessionStore.putLong("LAST_SCAN_TIME", 0)
        // The APK scan keeps its own time and is reset too.
        ApkScanManager.sessionStore.putLong("LAST_SCAN_TIME", 0)
        // listFiles() is null when the root does not exist yet.
        File(FileScanner.externalStorageDirectory).listFiles()?.forEach { it.deleteRecursively() }
    }

    /** The device's media index, which the app updates when it moves files; it keeps nothing here. */
    class MediaIndex : ContentProvider() {
        /**
         * Returns empty results and zero counts so the app's media updates succeed without storing
         * anything.
         */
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
        // Registered under MediaStore's authority so the app's calls reach it.
        Robolectric.setupContentProvider(MediaIndex::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Makes the scanner's root count as external storage.
        ShadowEnvironment.addExternalDir(FileScanner.externalStorageDirectory)
        // All-files access is checked through this app op, apart from the permission.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    fun waitUntil(condition: () -> Boolean) {
        // 400 passes with a 25 ms sleep: about ten seconds before failing.
        repeat(400) {
            // Background work posts results to the main looper, which runs only when idled here.
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }
}
