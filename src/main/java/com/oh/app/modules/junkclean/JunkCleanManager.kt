/*
 * Runs a junk scan as three requests to the clean service and gathers their callbacks into shared
 * lists and one atomic size total. startScan must run first, because it clears the lists and sets
 * pendingTaskCount to 3. Each callback's onTaskFinished then decrements the counter, and the call
 * that reaches zero stores everything in the opt_junk_clean store and posts the finish to
 * listeners. The same store also holds the clean totals read by the recent-scan and recent-clean
 * checks.
 */
package com.oh.app.modules.junkclean

import android.os.Handler
import android.os.Looper
import com.oh.app.modules.junkclean.data.AppJunkInfoData
import com.oh.app.modules.junkclean.data.AppStorageData
import com.oh.bb.mmkv.KvStore
import com.oh.clean.api.JunkInfoRequester
import com.oh.clean.data.AppJunkInfo
import com.oh.clean.data.AppStorageInfo
import com.oh.framework.app.session.SessionManager
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * App垃圾清理全局管理器，负责管理并保存扫描结果。
 */
object JunkCleanManager {
    /** Asset names of the app-junk and ad-junk rule files that the clean service scans with. */
    const val APP_JUNK_RULE_FILE = "app_junk_rules"
    const val AD_JUNK_RULE_FILE = "ad_junk_rules"

    /**
     * Holds the time of the last size post, read and written only by notifyProgressThrottled. It
     * starts at 0, so the first call passes the 200 ms check.
     */
    var lastThrottleTime = 0L

    /**
     * Results of the current scan: cleared by startScan, filled by the task callbacks and copied
     * into the store by saveScanResult.
     */
    val storageInfos = ArrayList<AppStorageInfo>()
    val systemJunkInfos = ArrayList<AppJunkInfo>()
    val appJunkInfos = ArrayList<AppJunkInfo>()
    val adJunkInfos = ArrayList<AppJunkInfo>()

    /**
     * Sum of every non-empty entry size across the tasks; it is atomic because several callbacks
     * add to it.
     */
    val scannedSize = AtomicLong(0)

    /**
     * Number of tasks still running. startScan sets it to 3, and the decrement that reaches 0
     * triggers saveScanResult.
     */
    var pendingTaskCount = AtomicInteger(0)

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Callbacks for the scan screen, each delivered by a post to mainHandler.
     */
    interface ScanListener {
        fun onStepChanged(step: Int)
        fun onSizeChanged(size: Long)
        fun onScanFinished(totalSize: Long)
    }

    /**
     * Copy-on-write, so listeners may be added or removed while a notify loop is iterating.
     */
    val listeners = CopyOnWriteArraySet<ScanListener>()

    /**
     * Each task callback calls this with its step number, which names the task (2 app junk, 3 ad
     * junk) rather than counting finished tasks. Only the call that drops the counter to zero
     * saves results and runs onFinished, and it does so on the caller's thread, while the step
     * notice always goes through the main thread.
     */
    fun onTaskFinished(step: Int, onFinished: (() -> Unit)?) {
        mainHandler.post {
            notifyStep(step)
        }
        if (pendingTaskCount.decrementAndGet() == 0) {
            //全部任务结束，以 UI 线程广播结果
            saveScanResult()
            onFinished?.invoke()
        }
    }

    private fun notifyStep(step: Int) {
        for (listener in listeners) {
            listener.onStepChanged(step)
        }
    }

    private fun notifySizeChanged(size: Long) {
        for (listener in listeners) {
            listener.onSizeChanged(size)
        }
    }

    private fun notifyScanFinished(size: Long) {
        for (listener in listeners) {
            listener.onScanFinished(size)
        }
    }

    /**
     * Posts the total at most once per 200 ms, and never once the counter has reached zero. For
     * example, calls at 1000, 1150 and 1250 ms post at 1000 and 1250 and drop 1150. The size is
     * read here, so each post carries this snapshot even if more arrives before it runs.
     */
    fun notifyProgressThrottled() {
        val current = System.currentTimeMillis()
        if (current - lastThrottleTime < 200) {
            return
        }
        if (pendingTaskCount.get() <= 0) {
            return
        }
        lastThrottleTime = current
        val toNotify = scannedSize.get()
        mainHandler.post {
            notifySizeChanged(toNotify)
        }
    }

    /**
     * Starts steps 1 to 3 through the clean service: the junk files, then app junk and ad junk
     * from their rule files. Results arrive on the main thread; listeners get onScanFinished once
     * the last step ends, after onFinished.
     */
    fun startScan(onFinished: (() -> Unit)?) {
        storageInfos.clear()
        systemJunkInfos.clear()
        appJunkInfos.clear()
        adJunkInfos.clear()
        // Both are reset before the first request, so this scan's callbacks start from zero.
        scannedSize.set(0)
        pendingTaskCount.set(3)
        JunkInfoRequester(mainHandler).requestJunkInfo("", SystemJunkCallback(onFinished))
        JunkInfoRequester(mainHandler).requestJunkInfo(APP_JUNK_RULE_FILE, AppJunkCallback(onFinished))
        JunkInfoRequester(mainHandler).requestJunkInfo(AD_JUNK_RULE_FILE, AdJunkCallback(onFinished))
    }

    /**
     * Stores what a clean freed: its time and session, and the running total since install.
     */
    fun saveCleanResult(cleanedSize: Long) {
        val store = KvStore.openMultiProcess("opt_junk_clean")
        store.putLong("LAST_CLEAN_TIME", System.currentTimeMillis())
        store.putInt("LAST_CLEAN_SESSION_ID", SessionManager.sessionId)
        // Adds to the stored total, so 500 stored plus 200 cleaned stores 700. The session id
        // written above is what isCleanedRecently compares.
        store.putLong("TOTAL_CLEAN_SIZE_SINCE_INSTALL", getTotalCleanSizeSinceInstall() + cleanedSize)
    }

    fun getLastScanJunkList(): List<AppJunkInfo> {
        // Reads back only the app-junk list written by saveScanResult, giving an empty list when
        // none was saved.
        val data = KvStore.openMultiProcess("opt_junk_clean").getParcelable("LAST_SCAN_DATA_APP_JUNK", AppJunkInfoData::class.java, AppJunkInfoData())!!
        return data.junkInfos
    }

    fun getLastScanSize(): Long {
        return KvStore.openMultiProcess("opt_junk_clean").getLong("LAST_SCAN_SIZE", 0L)
    }

    fun getTotalCleanSizeSinceInstall(): Long {
        return KvStore.openMultiProcess("opt_junk_clean").getLong("TOTAL_CLEAN_SIZE_SINCE_INSTALL", 0L)
    }

    /**
     * True when the last clean was in this session or at most 30 minutes (1,800,000 ms) ago. With
     * no clean stored, the time defaults to 0, so the gap is the whole epoch time and the result
     * is false unless the session ids match.
     */
    fun isCleanedRecently(): Boolean {
        val sp = KvStore.openMultiProcess("opt_junk_clean")
        val current = SessionManager.sessionId
        val cleanSessionId = sp.getInt("LAST_CLEAN_SESSION_ID", -1)
        if (current == cleanSessionId) {
            return true
        }
        val duration = System.currentTimeMillis() - sp.getLong("LAST_CLEAN_TIME", 0L)
        return duration <= 30 * 60 * 1000
    }

    /**
     * Same rule as isCleanedRecently, applied to the keys saveScanResult writes.
     */
    fun isScanRecent(): Boolean {
        val sp = KvStore.openMultiProcess("opt_junk_clean")
        val current = SessionManager.sessionId
        val scanSessionId = sp.getInt("LAST_SCAN_SESSION_ID", -1)
        if (current == scanSessionId) {
            return true
        }
        val duration = System.currentTimeMillis() - sp.getLong("LAST_SCAN_TIME", 0L)
        return duration <= 30 * 60 * 1000
    }

    fun saveScanResult() {

        // Read once, so the stored LAST_SCAN_SIZE and the value sent to onScanFinished are the
        // same number.
        val allSize = scannedSize.get()
        val current = SessionManager.sessionId
        KvStore.openMultiProcess("opt_junk_clean").putInt("LAST_SCAN_SESSION_ID", current)
        KvStore.openMultiProcess("opt_junk_clean").putLong("LAST_SCAN_TIME", System.currentTimeMillis())
        KvStore.openMultiProcess("opt_junk_clean").putLong("LAST_SCAN_SIZE", allSize)
        // Each list is copied into a Parcelable wrapper so the store can keep it under its own
        // key.
        val storageData = AppStorageData().apply { storageInfos.addAll(JunkCleanManager.storageInfos) }
        KvStore.openMultiProcess("opt_junk_clean").putParcelable("LAST_SCAN_DATA_APP_STORAGE", storageData)
        val systemJunkData = AppJunkInfoData().apply { junkInfos.addAll(systemJunkInfos) }
        KvStore.openMultiProcess("opt_junk_clean").putParcelable("LAST_SCAN_DATA_SYSTEM_APP_JUNK", systemJunkData)
        val appJunkData = AppJunkInfoData().apply { junkInfos.addAll(appJunkInfos) }
        KvStore.openMultiProcess("opt_junk_clean").putParcelable("LAST_SCAN_DATA_APP_JUNK", appJunkData)
        val adJunkData = AppJunkInfoData().apply { junkInfos.addAll(adJunkInfos) }
        KvStore.openMultiProcess("opt_junk_clean").putParcelable("LAST_SCAN_DATA_AD_JUNK", adJunkData)

        mainHandler.post {
            notifyScanFinished(allSize)
        }
    }
}
