/*
 * Sorts files from known download folders into numeric type codes by file extension, and reports
 * which storage permissions are still missing. classifyFile tests the extension sets in a fixed
 * order. The first set that matches decides the code, and the file is then appended to the
 * caller's list as a DownloadFileInfo. downloadDirPaths builds every folder path from
 * externalStorageDir.
 */
package com.oh.app.modules.downloadcleaner

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import androidx.core.content.ContextCompat
import com.oh.app.modules.downloadcleaner.data.DownloadFileInfo
import java.io.File
import java.util.Locale

object DownloadFileUtils {

    /**
     * Read once, when the object is first used; each entry in downloadDirPaths is built from it.
     */
    val externalStorageDir = Environment.getExternalStorageDirectory()

    /**
     * Matched against the lowercased extension of the file, so every entry here must
     * be lowercase.
     */
    val archiveExtensions = setOf("rar", "zip", "cab", "arj", "lah", "ace", "7-zip", "tar",
        "gzip", "uue", "bz2", "jar", "iso", "z")

    /**
     * "rm" is in this set and also in audioExtensions; classifyFile checks video first, so a ".rm"
     * file gets type 6.
     */
    val videoExtensions = setOf("mp4", "mpg", "mpeg", "avi", "rm", "rmvb", "mov", "wmv",
        "asf", "dat")

    /**
     * Entries are lowercase for the same reason as archiveExtensions.
     */
    val audioExtensions = setOf("mp3", "wma", "rm", "ram", "wav", "mid", "midi", "rmi")

    val documentExtensions = setOf("txt", "doc", "docx", "pdf", "wps", "rtf", "html", "pd")

    /**
     * Each path is the storage root's string form joined with a fixed relative folder, so the list
     * does not change after the object is initialised.
     */
    val downloadDirPaths = listOf("$externalStorageDir/Download", //系统目录
        "$externalStorageDir/UCDownloads", //UC浏览器目录
        "$externalStorageDir/QQBrowser", //QQ浏览器目录
        "$externalStorageDir/Android/data/com.baidu.browser.apps/files/downloads", //百度浏览器目录
        "$externalStorageDir/kgmusic/download", //酷狗下载目录
        "$externalStorageDir/kugou/mv", //酷狗Mv目录
        "$externalStorageDir/qqmusic/song", //QQ音乐下载目录
        "$externalStorageDir/qqmusic/mv", //QQ音乐Mv目录
        "$externalStorageDir/KuwoMusic/music", //酷我音乐下载目录
        "$externalStorageDir/KuwoMusic/mvDownload", //酷我音乐Mv目录
        "$externalStorageDir/netease/cloudmusic/Music", //网易云音乐下载目录
        "$externalStorageDir/netease/cloudmusic/MV", //网易云音乐Mv目录
        "$externalStorageDir/Android/data/com.ximalaya.ting.android/files/download", //喜马拉雅FM目录
        "$externalStorageDir/12530/download",
        "$externalStorageDir/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv", //QQ接收目录
        "$externalStorageDir/tencent/MicroMsg/Download") //微信接收目录

    // Types: 1 apk, 2 archive, 4 document, 5 audio, 6 video
    fun classifyFile(file: File, list: ArrayList<DownloadFileInfo>) {
        // Every lookup below lowercases the extension with the device's default locale, so
        // "Clip.MP4" matches "mp4".
        val locale = Locale.getDefault()
        // The first branch that matches wins: "song.RM" lowercases to "rm", hits videoExtensions
        // before audioExtensions, and is added once with type 6. An extension that is in no set
        // and is not "apk" adds nothing to the list.
        when {
            archiveExtensions.contains(file.extension.toLowerCase(locale)) ->
                list.add(DownloadFileInfo(2, file.absolutePath, file.name,
                    file.lastModified(), file.length()))
            videoExtensions.contains(file.extension.toLowerCase(locale)) ->
                list.add(DownloadFileInfo(6, file.absolutePath, file.name,
                    file.lastModified(), file.length()))
            audioExtensions.contains(file.extension.toLowerCase(locale)) ->
                list.add(DownloadFileInfo(5, file.absolutePath, file.name,
                    file.lastModified(), file.length()))
            documentExtensions.contains(file.extension.toLowerCase(locale)) ->
                list.add(DownloadFileInfo(4, file.absolutePath, file.name,
                    file.lastModified(), file.length()))
            // Checked last, giving code 1; the code 3 is never produced here.
            file.extension.toLowerCase(locale) == "apk" ->
                list.add(DownloadFileInfo(1, file.absolutePath, file.name,
                    file.lastModified(), file.length()))
        }
    }

    /**
     * Read is checked before write, so the array holds zero, one or two permissions in that order,
     * and it is empty when both are granted.
     */
    fun getMissingStoragePermissions(context: Context): Array<String> {
        val permissionList = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        return permissionList.toTypedArray()
    }
}
