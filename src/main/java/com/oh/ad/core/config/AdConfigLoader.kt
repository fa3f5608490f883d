/*
 * Loads the ad configuration from an encrypted, zipped asset bundled with the app and from a copy
 * downloaded from a remote URL, and keeps whichever passes the version checks in adConfig.
 * Initialization runs loadConfig, then tries a download, and repeats the download check at each
 * session start and end. A download goes to a temporary file, which the callback copies over the
 * stored file on the main thread before it calls loadConfig again. When a downloaded config wins,
 * a package-scoped broadcast tells the app's other processes to reload, and AdConfig listeners in
 * this process are notified. The last download time, kept in preferences, spaces non-forced
 * downloads by downloadIntervalHours.
 */
package com.oh.ad.core.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.JsonReader

import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.common.connection.DownloadRequest
import com.oh.ad.core.common.connection.DownloadTask
import com.oh.ad.core.common.preference.PreferenceAccessor
import com.oh.ad.core.loadcontroller.trigger.SessionManager
import com.oh.ad.core.utils.AppDebugCache
import com.oh.ad.core.utils.JsonMapParser
import com.oh.ad.core.utils.OhNativeUtils
import com.oh.ad.core.utils.log
import com.oh.ad.core.utils.runOnMainThread
import com.oh.ad.core.utils.safeGetFloatByPath
import com.oh.ad.core.utils.safeGetIntByPath
import com.oh.ad.core.utils.safeGetStringByPath

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.util.zip.ZipInputStream

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec

object AdConfigLoader {

    /**
     * Extra that carries the sender's pid, so a process can ignore its own broadcast.
     */
    private const val KEY_OH_AD_PROCESS_ID = "KEY_OH_AD_PROCESS_ID"
    private const val ACTION_OH_AD_CONFIG_CHANGED = "com.oh.ad.core.ad_config_changed"
    private const val AD_CONFIG_LAST_DOWNLOAD_TIME = "AD_CONFIG_LAST_DOWNLOAD_TIME"

    private val preferences = PreferenceAccessor("oh_ad_data")
    private val downloadConfigPath: String
    private val tmpDownloadConfigPath: String

    /**
     * Once this is set, loadConfig compares the downloaded file against this map instead of
     * reading the asset again, so remoteUrl and downloadIntervalHours come only from the first
     * load.
     */
    var adConfig: Map<String, Any?>? = null
    /**
     * While this is empty, checkToDownloadAdConfig returns without downloading.
     */
    var remoteUrl = ""
    /**
     * Minimum gap between non-forced downloads; for example, 1F means 3,600,000 ms.
     */
    var downloadIntervalHours = 1F
    /**
     * Non-null from the start of a download until its callback runs; checkToDownloadAdConfig
     * returns early while it is set.
     */
    var downloadTask: DownloadRequest? = null

    init {
        val dir = OhAdsManager.context.getDir("OhAdConfig", Context.MODE_PRIVATE)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        downloadConfigPath = File(dir, "oh_ad_data").path
        // Downloads land in this separate file, so the stored copy is overwritten only after a
        // download finishes without error.
        tmpDownloadConfigPath = "${downloadConfigPath}_tmp"
        "init, downloadConfigPath = $downloadConfigPath".log()
        "init, downloadConfigPathTmp = $tmpDownloadConfigPath".log()

        // Must run before the download check, because remoteUrl is read during loading; before
        // that it is empty and the check returns at once.
        loadConfig()
        checkToDownloadAdConfig(isForce = false)

        SessionManager.addListener(object : SessionManager.SessionListener {
            override fun onSessionStart() {
                checkToDownloadAdConfig(isForce = false)
            }

            override fun onSessionEnd() {
                checkToDownloadAdConfig(isForce = false)
            }
        })

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val processId = intent?.getIntExtra(KEY_OH_AD_PROCESS_ID, -1) ?: -1
                "init, onReceive(), config changed, processId = $processId".log()
                // Skip broadcasts from this process, which already updated adConfig in
                // updateAdConfig.
                if (processId != Process.myPid()) {
                    // Reload on the main thread, the same thread the download callback reloads on.
                    Handler(Looper.getMainLooper()).post {
                        loadConfig()
                    }
                }
            }
        }
        OhAdsManager.context.registerReceiver(
            receiver,
            IntentFilter(ACTION_OH_AD_CONFIG_CHANGED)
        )
    }

    // Cached check whether the host app is built as debuggable.
    private fun isDebuggable(): Boolean {
        // Computed once and then cached in AppDebugCache; a failed package lookup counts as not
        // debuggable and is cached too.
        val debuggable = AppDebugCache.debuggable
        if (debuggable != null) {
            return debuggable
        }
        val pm = OhAdsManager.context.packageManager
        return try {
            val info = pm.getApplicationInfo(
                OhAdsManager.context.packageName,
                0
            )
            (info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        } catch (e: Throwable) {
            false
        }.also {
            AppDebugCache.debuggable = it
        }
    }

    /**
     * Starts a background download unless no URL is set, a download is pending, or, when not
     * forced, too little time has passed since the last successful download. Example: with 1F
     * hours and a last download 30 minutes ago, 1,800,000 < 3,600,000, so it returns.
     */
    fun checkToDownloadAdConfig(isForce: Boolean) {
        "checkToDownloadAdConfig(), isForce = $isForce".log()
        if (remoteUrl.isEmpty()) {
            return
        }
        if (downloadTask != null) {
            return
        }

        if (!isForce) {
            // 0 when nothing was ever downloaded, so the first check passes for any ordinary
            // interval.
            val lastDownloadTime = preferences.getLong(AD_CONFIG_LAST_DOWNLOAD_TIME, 0)
            val diffTime = (System.currentTimeMillis() - lastDownloadTime).toFloat()
            if (diffTime < (downloadIntervalHours * 60 * 60 * 1000)) {
                return
            }
        }

        try {
            val file = File(tmpDownloadConfigPath)
            val request = DownloadRequest(remoteUrl, file)
            // Set before the thread starts, so later calls see a pending download.
            downloadTask = request
            val callback = DownloadCallback(file)
            // The request's own flag keeps the same request from being started twice.
            if (request.downloading.compareAndSet(false, true)) {
                Thread(DownloadTask(request, callback)).start()
            }
        } catch (e: Throwable) {
            "checkToDownloadAdConfig(), e = $e".log()
        }
    }

    // Decrypts the AES-encrypted stream and returns the content of its first zip entry.
    fun unzipDecrypt(inputStream: InputStream?): InputStream? {
        // In debuggable builds a failure to get the key is rethrown; otherwise a fallback value is
        // used.
        val key = try {
            OhNativeUtils.get()
        } catch (e: Throwable) {
            if (isDebuggable()) {
                throw e
            }
            ""
        }
        val instance = Cipher.getInstance("AES/ECB/PKCS7Padding")
        val secretKeySpec = SecretKeySpec(key.toByteArray(), "AES")
        instance.init(Cipher.DECRYPT_MODE, secretKeySpec)
        val zipInputStream = ZipInputStream(CipherInputStream(inputStream, instance))
        // Only the first entry is read; null is returned if that entry is missing or is a
        // directory.
        val zipEntry = zipInputStream.nextEntry
        if (zipEntry != null && !zipEntry.isDirectory) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // A read error yields null rather than a partial array.
            val byteArray = try {
                val bytes = ByteArray(1024)
                var n: Int
                while (zipInputStream.read(bytes, 0, 1024).also { n = it } != -1) {
                    byteArrayOutputStream.write(bytes, 0, n)
                }
                byteArrayOutputStream.toByteArray()!!.also {
                    byteArrayOutputStream.close()
                }
            } catch (e: Exception) {
                try {
                    byteArrayOutputStream.close()
                } catch (e: Exception) {
                }
                null
            }
            if (byteArray != null) {
                return ByteArrayInputStream(byteArray)
            }
        }
        return null
    }

    /**
     * A parse failure or a null result gives an empty LinkedHashMap, so callers never receive
     * null.
     */
    private fun parserJson(inputStream: InputStream): Map<String, Any?> {
        val parser = JsonMapParser()
        val startTime = System.currentTimeMillis()
        return try {
            parser.parseJson(JsonReader(InputStreamReader(inputStream, "UTF-8"))) ?: LinkedHashMap()
        } catch (e: Exception) {
            e.printStackTrace()
            "exception = $e".log()
            LinkedHashMap()
        } finally {
            "parserJson, time = ${System.currentTimeMillis() - startTime}".log()
        }
    }

    /**
     * Copies in 1 KB chunks and then closes both streams; the boolean comes from the close step,
     * while copy errors are only logged.
     */
    private fun withInputToOutput(inputStream: InputStream, outputStream: OutputStream): Boolean {
        try {
            val bytes = ByteArray(1024)
            var read = inputStream.read(bytes)
            while (read != -1) {
                outputStream.write(bytes, 0, read)
                read = inputStream.read(bytes)
            }
            outputStream.flush()
        } catch (e: Throwable) {
            "withInputToOutput(), e = $e".log()
        }
        return try {
            inputStream.close()
            outputStream.close()
            true
        } catch (e: Throwable) {
            "withInputToOutput(), e = $e".log()
            false
        }
    }

    /**
     * Chooses between the base config (the asset on the first call, the current adConfig
     * afterwards) and the stored download, which wins only if its struct_code is 1 and its
     * version_code is greater. Example: asset version 3 and download version 5 give the download
     * and a notification; a download at version 3 keeps the base without notifying.
     */
    fun loadConfig() {
        val startTime = System.currentTimeMillis()
        var config = adConfig
        if (config == null) {
            var inputStream: InputStream? = null
            config = try {
                inputStream = unzipDecrypt(OhAdsManager.context.resources.assets.open("ohad"))
                if (inputStream != null) {
                    parserJson(inputStream)
                } else {
                    null
                }
            } catch (e: Throwable) {
                "parserAssetsConfig(), $e".log()
                // Debuggable builds fail fast on a broken bundled asset; release builds continue
                // with null.
                if (isDebuggable()) {
                    throw e
                }
                null
            }

            try {
                inputStream?.close()
            } catch (e: Throwable) {
            }

            remoteUrl = config.safeGetStringByPath("", "config", "remote_url") ?: ""
            downloadIntervalHours =
                config.safeGetFloatByPath(1f, "config", "download_interval_hours")
        }

        val structCode =
            config.safeGetIntByPath(-1, "version", "struct_code")
        val versionCode =
            config.safeGetIntByPath(-1, "version", "version_code")
        // Debuggable builds require struct_code 1 in the base config and throw on any other value.
        if (isDebuggable() && structCode != 1) {
            throw RuntimeException("loadConfig(), StructCode error, structCode = $structCode")
        }

        var downloadConfig: Map<String, Any?>? = null
        var inputStream: InputStream? = null

        try {
            // With no file downloaded yet, FileInputStream throws here; the error is only logged
            // and downloadConfig stays null.
            inputStream = unzipDecrypt(FileInputStream(downloadConfigPath))
            downloadConfig = if (inputStream != null) {
                parserJson(inputStream)
            } else {
                null
            }
        } catch (e: Throwable) {
            "parserDownloadConfig(), e = $e".log()
        }

        try {
            inputStream?.close()
        } catch (e: Throwable) {
        }

        // Both codes default to -1, which fails the selection check below.
        val downloadStructCode = downloadConfig?.safeGetIntByPath(
            -1,
            "version",
            "struct_code"
        ) ?: -1
        val downloadVersionCode = downloadConfig?.safeGetIntByPath(
            -1,
            "version",
            "version_code"
        ) ?: -1
        if (downloadConfig != null) {
            // In debuggable builds, a downloaded config without valid version fields throws.
            if (isDebuggable() && (downloadStructCode < 0 || downloadVersionCode < 0)) {
                throw RuntimeException("loadConfig(), download config version error")
            }
        }

        // When adConfig already came from the download, the re-read file has an equal
        // version_code, so the base map is kept and updateAdConfig returns at its identity check.
        if (downloadStructCode == 1 && downloadVersionCode > versionCode && downloadConfig != null) {
            updateAdConfig(downloadConfig, true)
        } else {
            if (config != null) {
                updateAdConfig(config, false)
            } else {
                if (isDebuggable()) {
                    throw RuntimeException("config is null")
                }
            }
        }

        val endTime = System.currentTimeMillis()
        "loadConfig(), costTime = ${endTime - startTime}".log()
    }

    /**
     * Replaces adConfig unless it is the same object. With isNotify, it broadcasts to the app's
     * other processes and then calls every AdConfig listener on the calling thread.
     */
    fun updateAdConfig(config: Map<String, Any?>?, isNotify: Boolean) {
        "updateAdConfig(), isNotify = $isNotify".log()
        if (adConfig === config) {
            return
        }
        adConfig = config
        if (isNotify) {
            OhAdsManager.context.sendBroadcast(
                Intent(ACTION_OH_AD_CONFIG_CHANGED).apply {
                    putExtra(KEY_OH_AD_PROCESS_ID, Process.myPid())
                    // Limits delivery to this app's own package.
                    setPackage(OhAdsManager.context.packageName)
                }
            )
            AdConfig.listeners.forEach { listener ->
                listener.onConfigChanged()
            }
        }
    }

    /**
     * Runs when DownloadTask ends; downloadTask is cleared first, so later checks can start a new
     * download even if the copy fails.
     */
    private class DownloadCallback(private val file: File) : DownloadRequest.DownloadCallback {

        override fun onFinish(e: Throwable?) {
            downloadTask = null
            "checkToDownloadAdConfig(), onFinished(), e = $e".log()
            runOnMainThread {
                // A failed download leaves the stored file untouched.
                if (e != null || !file.exists()) {
                    return@runOnMainThread
                }
                try {
                    val isSuccess = withInputToOutput(
                        FileInputStream(file),
                        FileOutputStream(downloadConfigPath)
                    )
                    // The timestamp is saved only after a copy succeeds, so failed attempts do not
                    // delay the next check.
                    if (isSuccess) {
                        preferences.putLong(
                            AD_CONFIG_LAST_DOWNLOAD_TIME,
                            System.currentTimeMillis()
                        )
                        // Reloads, so a higher downloaded version replaces adConfig and triggers
                        // notification.
                        loadConfig()
                    }
                } catch (e: Throwable) {
                    "checkToDownloadAdConfig(), e = $e".log()
                }
            }
        }
    }
}
