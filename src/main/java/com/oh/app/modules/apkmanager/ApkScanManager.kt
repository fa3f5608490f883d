/*
 * Finds APK files on external storage, reads each one's package metadata, caches its icon as a PNG
 * and stores one record per file through repository. startScan stops early unless read permission
 * is granted, ten minutes have passed since the last successful insert (kept in sessionStore) and
 * scanning is false. It then installs a listener on the shared FileScanner that collects matches,
 * and starts the traversal. When the traversal finishes, the listener parses the files on an IO
 * coroutine and inserts the records. The public scanning and scanFinished flags let callers follow
 * progress.
 */
package com.oh.app.modules.apkmanager

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.graphics.drawable.toBitmap
import com.oh.app.R
import com.oh.app.modules.database.entity.ApkFileInfo
import com.oh.app.modules.database.repository.ApkFileRepository
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.storageclean.utils.FileScanner
import com.oh.app.modules.storageclean.utils.ScanFilenameFilter
import com.oh.bb.mmkv.KvStore
import com.oh.framework.app.base.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File
import java.util.Vector
import java.util.concurrent.atomic.AtomicBoolean

object ApkScanManager {
    /**
     * Renames the JVM getter to repository(), so the explicit getRepository() below does not clash
     * with the property's default getter signature.
     */
    @get:JvmName("repository")
    val repository: ApkFileRepository by lazy {
        // Lazy, so the database's dao is first reached when the repository is first used.
        ApkFileRepository(NewStorageCleanManager.database.apkFileDao)
    }

    /** The same repository, under the getter name that the home card calls. */
    fun getRepository() = repository

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and the !! then throws
     * on first use.
     */
    private val iconDir: String by lazy {
        "${BaseApplication.appContext.getExternalFilesDir(null)!!.absolutePath}/.icons"
    }

    val scanning = AtomicBoolean(false)
    val scanFinished = AtomicBoolean(false)
    private val scanner: FileScanner
    /**
     * Holds LAST_SCAN_TIME, the wall-clock millis of the last successful insert.
     */
    val sessionStore = KvStore.openSingleProcess("APK_SCAN_SESSION")
    private val packageManager = BaseApplication.appContext.packageManager

    init {
        // Set up once in init, so every scan uses the same filter: files only, with an apk
        // extension, skipping hidden entries.
        val scanConfig = FileScanner.ScanFilterConfig()
        scanConfig.includeExtensions.add("apk")
        scanConfig.filesOnly = true
        scanConfig.showHidden = false
        scanner = FileScanner(FileScanner.externalStorageDirectory).apply {
            nameFilter = ScanFilenameFilter(scanConfig)
        }
    }

    fun startScan() {
        if (PermissionChecker.checkSelfPermission(
                BaseApplication.appContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) return
        // Example: a scan stored at t and a call at t plus nine minutes gives 540000 <= 600000, so
        // it returns. With nothing stored the default 0 makes the gap huge, so the first scan
        // runs.
        if (System.currentTimeMillis() - sessionStore.getLong(LAST_SCAN_TIME, 0L) <= MIN_UPDATE_INTERVAL) {
            return
        }

        if (scanning.get()) return
        scanning.set(true)


        // scan
        var allApks = Vector<File>()
        scanner.isRunning = true
        // Cancels any scope the scanner kept from a previous run before it is reused.
        scanner.scope?.cancel()
        // Replaced on each call, so found files go only to this call's allApks.
        scanner.listener = object : FileScanner.ScanListener {
            override fun onStart() {
            }

            override fun onFileFound(file: File) {
                allApks.add(file)
            }

            override fun onFinished(totalFiles: Long) {
                // A new scope unrelated to scanner.scope, so the cancel above does not reach this
                // parsing work.
                CoroutineScope(Dispatchers.IO).launch {
                    val apkInfos = Vector<ApkFileInfo>()
                    // Copies the collected files into a fresh Vector, so the loop reads a fixed
                    // snapshot.
                    allApks = Vector(allApks.toList())
                    for (apk in allApks) {
                        // Both a null result and a thrown exception end up as null, and that file
                        // is skipped without a record.
                        val packageInfo = try {
                            packageManager.getPackageArchiveInfo(
                                apk.path,
                                PackageManager.GET_ACTIVITIES
                            )
                        } catch (e: Exception) {
                            "Parse apk failed: ${e.stackTraceToString()}, file: $apk"
                            null
                        }
                        if (packageInfo == null) {
                            continue
                        }

                        val label = try {
                            packageManager.getApplicationLabel(packageInfo.applicationInfo).toString()
                        } catch (e: Exception) {
                            "Failed to load apk label: ${e.stackTraceToString()}, file: $apk"
                            "N/A"
                        }
                        val pkgName = packageInfo.packageName
                        val version = packageInfo.versionName ?: ""
                        val appInfo = packageInfo.applicationInfo
                        // Points the archive's ApplicationInfo at the file itself so loadIcon can
                        // read resources from the APK.
                        appInfo.sourceDir = apk.path
                        appInfo.publicSourceDir = apk.path
                        val icon = try {
                            appInfo.loadIcon(packageManager)
                        } catch (e: Exception) {
                            "Failed to load apk icon: ${e.stackTraceToString()}, file: $apk"
                            ContextCompat.getDrawable(
                                BaseApplication.appContext,
                                R.drawable.default_app_launcher
                            )!!
                        }
                        val bitmap = icon.toBitmap(icon.intrinsicWidth, icon.intrinsicHeight)
                        try {
                            val dir = File(iconDir)
                            if (!dir.exists()) {
                                dir.mkdirs()
                            }
                            // Named by package name, so two APKs of one package share a single
                            // icon file, and the later one overwrites it.
                            val imgFile = File(dir, pkgName)
                            if (!imgFile.exists()) {
                                imgFile.createNewFile()
                            }
                            imgFile.outputStream()
                                .use {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                                }
                        } catch (e: Exception) {
                            // the apk is still recorded when its icon cannot be cached
                        }

                        // iconPath is recorded even when writing the icon failed.
                        val info = ApkFileInfo(
                            apk.path,
                            apk.length(),
                            pkgName,
                            label,
                            version,
                            "$iconDir/$pkgName",
                            apk.lastModified()
                        )
                        apkInfos.add(info)
                    }
                    val totalApks = apkInfos.size
                    "total apks: $totalApks"


                    // save apk info to database

                    // Both flags are reset before the insert, so a later call can scan again even
                    // when it fails, and the home card takes the database's update that it brings.
                    scanning.set(false)
                    scanFinished.set(true)
                    try {
                        // The timestamp is written only after a successful insert, so a failed
                        // insert leaves the interval open and the next call scans again.
                        repository.dao.insertAll(apkInfos)
                        sessionStore.putLong(LAST_SCAN_TIME, System.currentTimeMillis())
                    } catch (e: Exception) {
                        "insert failed: ${e.stackTraceToString()}"
                    }
                }
            }

        }
        scanner.startScan()

    }
}

private const val LAST_SCAN_TIME = "LAST_SCAN_TIME"
/**
 * 10 × 60 × 1000 = 600000 ms.
 */
private const val MIN_UPDATE_INTERVAL = 10 * 60 * 1000L
