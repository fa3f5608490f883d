/*
 * Finds image, video, audio and document files on external storage, stores them as FileEntity rows
 * in a Room database, and moves them between their original place, an app-private trash folder and
 * deletion. A scan runs only with read permission, more than ten minutes after the last stored
 * scan, and while isScanning is false. The listener collects entities as the walk reports them and
 * starts hash jobs for large images. When the walk ends it deduplicates, waits for the hashes,
 * clears the flag and bulk-inserts. Trash, restore and delete each run on a new IO coroutine: they
 * change the disk and media index first, then write the entities back through the DAO.
 */
package com.oh.app.modules.newstorageclean

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.PermissionChecker
import androidx.core.graphics.drawable.toBitmap
import androidx.room.Room
import com.bumptech.glide.Glide
import com.oh.app.modules.database.AppDatabase
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.database.repository.FileRepository
import com.oh.app.modules.storageclean.utils.FileScanner
import com.oh.app.modules.storageclean.utils.ScanFilenameFilter
import com.oh.bb.mmkv.KvStore
import com.oh.framework.app.base.BaseApplication
import com.oh.image.DctImageHash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import java.io.File
import java.util.Vector
import java.util.concurrent.atomic.AtomicBoolean

object NewStorageCleanManager {

    /**
     * Built on first access rather than when the object loads; every repository and DAO call in
     * this object goes through this single instance.
     */
    val database: AppDatabase by lazy {
        Room.databaseBuilder(
            BaseApplication.appContext,
            AppDatabase::class.java,
            "storage_files"
        ).build()
    }

    val repository: FileRepository by lazy {
        FileRepository(database.fileDao)
    }

    /**
     * Holds LAST_SCAN_TIME in epoch milliseconds, written only after a scan's insert succeeds.
     */
    val sessionStore: KvStore = KvStore.openSingleProcess("SPACE_CLEAN_SESSION")
    private val scanner: FileScanner = FileScanner(FileScanner.externalStorageDirectory)

    /**
     * Set by startScan and cleared in onFinished just before the insert; it is public so other
     * code can read it.
     */
    val isScanning = AtomicBoolean(false)
    private val scanFinished = AtomicBoolean(false)

    /**
     * Configures the shared scanner once: only names with an extension from the four lists pass,
     * hidden entries are skipped, and the walk goes at most five levels deep.
     */
    init {
        val config = FileScanner.ScanFilterConfig()
        for (ext in FileScanner.IMAGE_EXTENSIONS) {
            config.includeExtensions.add(ext)
        }
        for (ext in FileScanner.VIDEO_EXTENSIONS) {
            config.includeExtensions.add(ext)
        }
        for (ext in FileScanner.DOCUMENT_EXTENSIONS) {
            config.includeExtensions.add(ext)
        }
        for (ext in FileScanner.AUDIO_EXTENSIONS) {
            config.includeExtensions.add(ext)
        }
        config.showHidden = false
        scanner.nameFilter = ScanFilenameFilter(config)
        scanner.maxDepth = 5
    }

    /**
     * Checks run in this order: permission, then the time throttle, then the running flag. With no
     * stored time the default 0 makes the gap huge, so the first scan always passes the throttle.
     * Example: a scan stored at 12:00 blocks calls until 12:10.
     */
    fun startScan() {
        if (PermissionChecker.checkSelfPermission(
                BaseApplication.appContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PermissionChecker.PERMISSION_GRANTED
        ) {
            return
        }
        // Skip when the last completed scan was less than ten minutes ago
        val lastScanTime = sessionStore.getLong("LAST_SCAN_TIME", 0)
        if (System.currentTimeMillis() - lastScanTime <= 10 * 60 * 1000) {
            return
        }
        if (isScanning.get()) {
            return
        }
        isScanning.set(true)
        // Each scan gets a fresh listener and an empty vector, so results from an earlier scan are
        // never carried over.
        scanner.listener = StorageScanListener(Vector())
        scanner.startScan()
    }

    /**
     * Removes both the original and any trash copy, then drops the rows; a missing file just makes
     * delete return false and the loop goes on.
     */
    fun delete(fileList: List<FileEntity>) {
        CoroutineScope(Dispatchers.IO).launch {
            for (entity in fileList) {
                File(entity.path).delete()
                entity.recyclePath?.let {
                    File(it).delete()
                }
            }
            repository.fileDao.delete(fileList)
        }
    }

    /**
     * Entities are changed in place and then written in one batch update after the loop.
     */
    fun moveToTrash(fileList: List<FileEntity>) {
        CoroutineScope(Dispatchers.IO).launch {
            for (entity in fileList) {
                val file = File(entity.path)
                // Trash lives under the app's external files dir. A file keeps its name with
                // ".hide" appended, and a number before that when the name is taken.
                val folderPath = "${BaseApplication.appContext.getExternalFilesDir(null)!!.absolutePath}/.recycle"
                // Example: with photo.jpg.hide already in the trash, the second photo.jpg becomes
                // photo.jpg.1.hide.
                val newFilePath = uniqueRecyclePath(folderPath, file.name)
                try {
                    val folder = File(folderPath)
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }
                    val recycleFile = File(newFilePath)
                    if (!recycleFile.exists()) {
                        recycleFile.createNewFile()
                    }
                    file.renameTo(recycleFile)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val contentResolver = BaseApplication.appContext.contentResolver
                // Drops the media index row for the old path so galleries stop listing the moved
                // file.
                contentResolver.delete(
                    MediaStore.Files.getContentUri("external"),
                    "_data=?",
                    arrayOf(file.path)
                )
                // State 1 marks the entity as trashed; putBack sets it back to 0 and reads
                // recyclePath to find the file.
                entity.recyclePath = newFilePath
                entity.state = 1
            }
            repository.fileDao.update(fileList)
        }
    }

    /**
     * Tries name.hide first, then name.1.hide, name.2.hide and so on until a free name is found;
     * it only checks, and does not create the file.
     */
    private fun uniqueRecyclePath(folderPath: String, name: String): String {
        var candidate = File(folderPath, "$name.hide")
        var index = 1
        while (candidate.exists()) {
            candidate = File(folderPath, "$name.$index.hide")
            index++
        }
        return candidate.absolutePath
    }

    /**
     * Each entity needs a recyclePath. A null one throws before the try, which ends the coroutine
     * before any update is stored.
     */
    fun putBack(files: List<FileEntity>) {
        CoroutineScope(Dispatchers.IO).launch {
            for (entity in files) {
                val file = File(entity.recyclePath!!)
                val recoverPath = entity.path
                try {
                    val recoveredFile = File(recoverPath)
                    val parentFile = recoveredFile.parentFile
                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    if (!recoveredFile.exists()) {
                        recoveredFile.createNewFile()
                    }
                    file.renameTo(recoveredFile)
                    // Non-images are re-indexed by the media scanner, while images get a row
                    // inserted directly into the images table with the values below.
                    val isImage = FileScanner.IMAGE_EXTENSIONS.contains(recoveredFile.extension)
                    if (!isImage) {
                        MediaScannerConnection.scanFile(BaseApplication.appContext, arrayOf(recoveredFile.path), null, null)
                    }
                    val contentValues = ContentValues().apply {
                        put(MediaStore.Images.ImageColumns.TITLE, "player")
                        put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "player")
                        put(MediaStore.Images.ImageColumns.DESCRIPTION, "")
                        // The MIME type comes from the extension as is, so "jpg" gives
                        // "image/jpg".
                        put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + recoveredFile.extension)
                        put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis())
                        put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
                        put(MediaStore.Images.Media.DATA, recoveredFile.path)
                    }
                    val contentResolver = BaseApplication.appContext.contentResolver
                    if (isImage) {
                        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    }
                } catch (e: Exception) {
                    e.message
                    e.printStackTrace()
                }
                // Reset even when the move above threw, so the row reads as restored either way.
                entity.state = 0
            }
            repository.fileDao.update(files)
        }
    }

    /**
     * Receives the scanner's callbacks for one scan. Entities and hash jobs live in Vectors
     * because the scan callbacks, the hash coroutines and onFinished's coroutine all touch them.
     */
    private class StorageScanListener(
        private var files: Vector<FileEntity>
    ) : FileScanner.ScanListener {
        private val hashJobs = Vector<Job>()

        override fun onStart() {
        }

        override fun onFileFound(file: File) {
            if (TextUtils.isEmpty(file.absolutePath)) {
                return
            }
            // Codes are 1 for image, 2 for video, 3 for audio, 4 for document and 0 for anything
            // else. The first matching list wins if an extension appears in more than one.
            val fileType = when {
                FileScanner.IMAGE_EXTENSIONS.contains(file.extension) -> 1
                FileScanner.VIDEO_EXTENSIONS.contains(file.extension) -> 2
                FileScanner.AUDIO_EXTENSIONS.contains(file.extension) -> 3
                FileScanner.DOCUMENT_EXTENSIONS.contains(file.extension) -> 4
                else -> 0
            }

            // A value of -1 in each hash means not computed. Only computeHash replaces it, so
            // small images and non-images keep -1.
            val entity = FileEntity(
                file.absolutePath,
                null,
                file.length(),
                file.lastModified(),
                fileType,
                state = 0,
                ahash = -1,
                phash = -1,
                dhash = -1
            )
            try {
                files.add(entity)
                // Only larger images get perceptual hashes
                if (fileType == 1 && file.length() >= 1024_000) {
                    hashJobs.add(CoroutineScope(Dispatchers.IO).launch {
                        computeHash(entity)
                    })
                }
            } catch (ignored: Exception) {
            }
        }

        /**
         * Loads the image through Glide as a 256x256 center crop, then scales it to 64x64 for
         * hashing. If Glide throws, it decodes with BitmapFactory instead. The Glide get() call
         * blocks, which is why this runs on an IO coroutine.
         */
        private suspend fun computeHash(entity: FileEntity) {
            val context = BaseApplication.appContext
            val imagePath = entity.path

            var bitmap: Bitmap? = null
            try {
                val drawable = Glide.with(context)
                    .load(imagePath)
                    .centerCrop()
                    .submit(256, 256)
                    .get()
                val originalBitmap = drawable.toBitmap()
                if (originalBitmap != null) {
                    bitmap = try {
                        Bitmap.createScaledBitmap(originalBitmap, 64, 64, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            } catch (e: Exception) {
                // This first pass reads only the bounds to choose a sample size. Example:
                // 4000x3000 gives min(15, 11) = 11. An image under 256 pixels on either side gives
                // 0, which BitmapFactory treats as 1.
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                    inSampleSize = 1
                }
                BitmapFactory.decodeFile(imagePath, options)
                val width = options.outWidth
                val height = options.outHeight

                val decodeOptions = BitmapFactory.Options().apply {
                    inSampleSize = Math.min(width / 256, height / 256)
                }
                val originalBitmap = BitmapFactory.decodeFile(imagePath, decodeOptions)
                if (originalBitmap != null) {
                    bitmap = try {
                        Bitmap.createScaledBitmap(originalBitmap, 64, 64, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            // Modes 0, 1 and 2 fill ahash, phash and dhash from the same 64x64 bitmap. When no
            // bitmap could be made, all three stay -1.
            if (bitmap != null) {
                entity.ahash = DctImageHash.computeHash(bitmap, 0)
                entity.phash = DctImageHash.computeHash(bitmap, 1)
                entity.dhash = DctImageHash.computeHash(bitmap, 2)
                bitmap.recycle()
            }
        }

        /**
         * The size argument is not used. The time is stored only after the insert, so a failed
         * insert leaves the throttle open for the next startScan.
         */
        override fun onFinished(size: Long) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    files.size.toLong()
                    // distinct keeps the first of equal entities. These are the same objects the
                    // hash jobs write to, so the joined hashes reach the insert.
                    files = Vector(files.distinct())
                    // Stored only once every image hash has been computed.
                    hashJobs.joinAll()
                    // Cleared before the insert, so the home cards, which skip updates during a
                    // scan, take the database's update that the insert brings.
                    isScanning.set(false)
                    scanFinished.set(true)
                    repository.fileDao.insert(files)
                    val currentTime = System.currentTimeMillis()
                    sessionStore.putLong("LAST_SCAN_TIME", currentTime)
                } catch (e: Exception) {
                    "insert failed: ${e.message}"
                    e.printStackTrace()
                }
            }
        }
    }
}
