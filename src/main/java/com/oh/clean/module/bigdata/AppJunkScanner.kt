package com.oh.clean.module.bigdata

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.google.common.base.AppUtils
import com.oh.clean.NativeUtils
import com.oh.clean.data.AppJunkInfo
import com.oh.clean.data.CleanError
import com.oh.clean.engine.TaskPipeline
import com.oh.clean.module.utils.AppLabelUtils
import com.oh.framework.app.base.BaseApplication
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.LinkedList
import java.util.Queue
import java.util.regex.Pattern

class AppJunkScanner(private val fileName: String, private val listener: JunkListener) {

    interface JunkListener {
        fun onJunkFound(appJunkInfo: AppJunkInfo)
        fun onError(error: CleanError?)
    }

    private val context: Context = BaseApplication.appContext
    private val emptyList: MutableList<AppJunkInfo> = ArrayList(0)
    private val listLocal = ThreadLocal<MutableList<AppJunkInfo>>()
    private val pathListLocal = ThreadLocal<MutableList<String>>()
    internal val pipeline: TaskPipeline<String?, List<AppJunkInfo>?>
    internal var cancelled: Boolean = false

    private var lastGroup: String = ""
    private var lastName: String = ""
    private var lastRule: String = ""

    init {
        // One worker: a line's empty columns take the previous line's values, so the lines are
        // parsed one at a time in file order.
        pipeline = object : TaskPipeline<String?, List<AppJunkInfo>?>(1) {
            private val reader = BufferedReader(InputStreamReader(
                AppUtils.decrypt("ASSET_KEY_PLACEHOLDER", context.assets.open(fileName))
            ))
            private val pool: Queue<MutableList<AppJunkInfo>> = LinkedList()

            override fun readNextParam(): Any? {
                return if (cancelled) null else {
                    try {
                        reader.readLine()
                    } catch (t: Throwable) {
                        "onCrateParamInBackground(), exception = $t"
                        null
                    }
                }
            }

            override fun process(line: String?): List<AppJunkInfo>? {
                return if (line == null) null else createFileInfoList(line)
            }

            private fun createFileInfoList(line: String?): List<AppJunkInfo> {
                "createFileInfoList(), line = $line"
                val items = create(line)
                if (items.isEmpty()) return emptyList

                var result = synchronized(pool) { pool.poll() }
                if (result == null) {
                    result = ArrayList(items.size)
                }
                result.addAll(items)
                return result
            }

            override fun consume(fileList: List<AppJunkInfo>?) {
                val list = fileList as? MutableList<AppJunkInfo>
                if (list != null) {
                    if (list !== emptyList) {
                        for (info in list) {
                            listener.onJunkFound(info)
                        }
                        list.clear()
                        synchronized(pool) {
                            pool.offer(list)
                        }
                    }
                } else {
                    try {
                        reader.close()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    listener.onError(null)
                }
            }
        }
        context.packageManager
    }

    /** Parse a delimited line into an AppJunkInfo list */
    private fun create(line: String?): MutableList<AppJunkInfo> {
        if (line == null || line.isEmpty()) return emptyList

        val parts = line.split(Regex(""))
        if (5 > parts.size) return emptyList

        val rawPath = parts[2].trim()
        if (rawPath.isEmpty()) return emptyList

        var flag = false
        try {
            flag = parts[4].trim().toInt() == 1
        } catch (e: Exception) {
            return emptyList
        }

        val base = AppJunkInfo()
        base.appLabel = parts[0].trim()
        base.packageName = parts[1].trim()
        base.fileName = parts[3].trim()
        base.isSelected = flag

        // fill in empty fields from the previous line's values
        if (base.appLabel.isEmpty()) {
            base.appLabel = lastGroup
        } else {
            lastGroup = base.appLabel
        }
        if (base.packageName.isEmpty()) {
            base.packageName = lastName
        } else {
            lastName = base.packageName
        }
        if (base.fileName.isEmpty()) {
            base.fileName = lastRule
        } else {
            lastRule = base.fileName
        }

        // bail if still incomplete
        if (base.appLabel.isEmpty() || base.packageName.isEmpty() || base.fileName.isEmpty()) {
            return emptyList
        }

        // per-thread list
        var list = listLocal.get()
        if (list == null) {
            list = ArrayList()
            listLocal.set(list)
        } else {
            list.clear()
        }

        if (rawPath.startsWith("")) {  // pattern path
            var tmpList = pathListLocal.get()
            if (tmpList == null) {
                tmpList = ArrayList()
                pathListLocal.set(tmpList)
            } else {
                tmpList.clear()
            }

            fillMatchedPath(Environment.getExternalStorageDirectory(), rawPath, tmpList)

            if (!tmpList.isEmpty()) {
                var apn = AppLabelUtils.getAppLabel(base.appLabel)
                if (!apn.isNullOrEmpty()) {
                    base.packageName = apn
                }
                for (curItem in tmpList) {
                    val fl = File(curItem)
                    if (fl.exists()) {
                        val info2 = AppJunkInfo(base)
                        info2.path = fl.path
                        if (fl.isDirectory) {
                            var len: Long = 0
                            try {
                                len = NativeUtils.nativeGetDirSize(fl.path)
                            } catch (_: Throwable) {
                            }
                            info2.size = len
                            info2.isIgnored = true
                            info2.lastModified = 0
                        } else {
                            var len: Long = 0
                            try {
                                len = NativeUtils.nativeGetFileSize(fl.path)
                            } catch (_: Throwable) {
                            }
                            info2.size = len
                            info2.isIgnored = false
                            info2.lastModified = 0
                        }
                        info2.fileCount = fl.lastModified()
                        list.add(info2)
                    }
                }
            }
        } else {  // direct path
            val fl = File(Environment.getExternalStorageDirectory(), rawPath)
            if (fl.exists()) {
                var apn = AppLabelUtils.getAppLabel(base.appLabel)
                if (!apn.isNullOrEmpty()) {
                    base.packageName = apn
                }
                if (fl.isDirectory) {
                    var len: Long = 0
                    try {
                        len = NativeUtils.nativeGetDirSize(fl.path)
                    } catch (_: Throwable) {
                    }
                    base.size = len
                    base.isIgnored = true
                    base.lastModified = 0
                } else {
                    var len: Long = 0
                    try {
                        len = NativeUtils.nativeGetFileSize(fl.path)
                    } catch (_: Throwable) {
                    }
                    base.size = len
                    base.isIgnored = false
                    base.lastModified = 0
                }
                base.path = fl.path
                base.fileCount = fl.lastModified()
                list.add(base)
            }
        }
        return list
    }

    /** Recursively walk directories to collect file paths */
    private fun fillMatchedPath(parent: File, path: String, out: MutableList<String>) {
        if (!path.startsWith("")) {
            val f = File(parent, path)
            if (f.exists()) {
                out.add(f.path)
            }
            return
        }
        var cur = parent
        val segs = path.split(*charArrayOf(), ignoreCase = false, limit = 0)
        var idx = 0
        while (true) {
            if (idx >= segs.size) return
            val seg = segs[idx]
            "fillMatchedPath(), for, subPathItem = $seg"
            if (!TextUtils.isEmpty(seg)) {
                val rxWrap = if (seg.contains("")) seg.after("") else ""
                "fillMatchedPath(), for, regex = $rxWrap"
                if (TextUtils.isEmpty(rxWrap)) {
                    cur = File(cur, seg)
                } else if (!cur.exists()) {
                    return
                } else if (rxWrap == "{cur_file}") {
                    val kids = cur.listFiles()
                    if (kids != null) {
                        for (kid in kids) {
                            if (kid.isFile) {
                                out.add(kid.path)
                            }
                        }
                    }
                    return
                } else {
                    try {
                        "fillMatchedPath(), pattern regex = $rxWrap"
                        val rx = Pattern.compile(rxWrap)
                        var remain = path.after("")
                        remain = remain.after("")
                        "fillMatchedPath(), afterPath = $remain"
                        cur.list()?.forEach { kidName ->
                            val m = rx.matcher(kidName)
                            if (m.matches()) {
                                "fillMatchedPath(), matcher find, fileName = $kidName"
                                if (TextUtils.isEmpty(remain)) {
                                    out.add(cur.path + "/" + kidName)
                                } else {
                                    fillMatchedPath(File(cur, kidName), "/$remain", out)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }
            }
            idx++
        }
    }

    /** Tool for cutting strings after a substring */
    private fun String.after(marker: String): String {
        val idx = indexOf(marker)
        return if (idx == -1) "" else substring(idx + marker.length)
    }
}
