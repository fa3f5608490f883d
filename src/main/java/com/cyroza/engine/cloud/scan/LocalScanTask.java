/*
 * Scans one app or file record, either as a pooled Runnable that reports to a listener or through
 * scanWithCloud, which returns a record after weighing a cloud answer. Both paths go through
 * scanInstalledApp: for an installed app with split APKs it scans the base and each split, then
 * merges their names through the local scanner. scanLocal tries a trusted cloud cache entry, then
 * a cached local result, then the engine, and can schedule a delayed cache flush via
 * ScanScheduler. Collaborators are injected through the static setters before a run. Static
 * counters, shared by all tasks under stateLock, track the average time per run.
 */
package com.cyroza.engine.cloud.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.cyroza.engine.scan.core.FileInfo;
import com.cyroza.engine.core.scan.LocalScanner;
import com.cyroza.engine.core.scan.ScanEntry;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.core.scan.ScannerUtils;
import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.scan.core.config.model.ScanConfig;
import com.cyroza.engine.core.scan.config.options.ScanPolicy;
import com.cyroza.engine.scan.extra.RecordMatcher;
import com.cyroza.engine.base.ConfigManager;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.report.EngineHelper;
import com.cyroza.engine.report.base.CachedResult;
import com.cyroza.engine.util.FileUtils;
import com.cyroza.engine.util.Logger;
import com.cyroza.engine.util.PackageUtils;
import com.cyroza.engine.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 本地扫描任务
 */
public final class LocalScanTask implements Runnable {

    // 扫描间隔统计
    public static long firstRunNanos, lastRunNanos, runCount = 0;
    // 平均扫描间隔
    public static long scanInterval = 300;
    // 状态数据相关锁
    public static ReentrantLock stateLock = new ReentrantLock();

    // 扫描状态标记
    public AtomicBoolean cancelled;

    // 云库
    public CloudCacheManager cloudQuery;
    // 信任判断器
    public ScanPolicy trustChecker;
    // 扫描选项
    public ScanConfig scanOptions;
    // 扫描回调
    public ScanListener resultListener;
    // 待扫描项
    public ScanRecord scanItem;

    // 白名单
    public long[] whiteList;
    // 同步锁
    public CountDownLatch cloudLatch;
    /**
     * Total time budget in milliseconds for scanWithCloud, counting the local scan; only the
     * remainder is spent waiting on cloudLatch.
     */
    public long cloudTimeout;

    // 本地扫描器
    public LocalScanner localScanner;
    /**
     * Used to look up package info when the record has none, and to prepare the result in
     * scanWithCloud.
     */
    public Context context;

    public LocalScanTask() {
    }

    /**
     * The byte argument is not read; this behaves exactly like the no-argument constructor.
     */
    public LocalScanTask(byte ignored) {
        this();
    }

    /**
     * Returns the shared counters to their initial state, including the 300 default interval, so
     * the next run starts a new measurement window.
     */
    public static void resetStats() {
        stateLock.lock();
        try {
            firstRunNanos = 0;
            lastRunNanos = 0;
            runCount = 0;
            scanInterval = 300;
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Read under stateLock so callers see a value written together with the counters in run.
     */
    public static long getScanInterval() {
        stateLock.lock();
        try {
            return scanInterval;
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public final void run() {
        // 判断是否更新扫描间隔
        stateLock.lock();
        try {
            // Only the first run since the last reset records the start time; every later run
            // measures from it.
            if (firstRunNanos == 0) {
                firstRunNanos = System.nanoTime();
            }
        } finally {
            stateLock.unlock();
        }

        // 已中止的项不再扫描
        if (scanItem.aborted)
            return;

        // 执行扫描
        ScanRecord result = scanInstalledApp(false);

        // A null result means the scan was cancelled before the engine ran, so nothing is finished
        // or reported.
        if (result != null) {
            result.markFinished();
            // Status 2 is sent only while the owning thread's cancel flag is still clear.
            if (!cancelled.get() && resultListener != null) {
                resultListener.onItemStatus(result, 2);
            }
        }

        // 更新扫描间隔
        stateLock.lock();
        try {
            runCount++;
            // The average is recomputed only on runs 1, 11, 21 and so on. For example, if the 11th
            // run ends 3300 ms after the first one started, the interval becomes 3300 / 11 = 300
            // ms.
            if (runCount % 10 == 1) {
                lastRunNanos = System.nanoTime();
                scanInterval = (long) (TimeUnit.NANOSECONDS.toMillis(lastRunNanos - firstRunNanos) * 1.0f / runCount);
                // Clamped to at least 1, because runs that finish within the same millisecond give
                // 0.
                if (scanInterval <= 0) {
                    scanInterval = 1;
                }
            }
        } finally {
            stateLock.unlock();
        }

        // The listener is dropped after one use, so it must be set again before the task is
        // reused.
        resultListener = null;
    }

    /**
     * Scans locally first, then waits on cloudLatch for whatever remains of cloudTimeout, and
     * decides between the cloud and local records. Unlike run, the local scan here also schedules
     * a cache flush.
     */
    public final ScanRecord scanWithCloud() {
        long start = System.currentTimeMillis();

        // 优先使用本地
        ScanRecord result = scanInstalledApp(true);
        ScanRecord cloudResult;
        // This is the elapsed time. With cloudTimeout 2000 and a 500 ms local scan, the wait below
        // is 1500 ms.
        long left = System.currentTimeMillis() - start;

        if ((cloudLatch != null)) {
            // 等待云返回，避免线程被永久阻塞
            long wcTime = cloudTimeout - left;
            Logger.debug("LocalScan", "wait cloud time:%d", wcTime);
            // When the budget is already spent, the latch is neither counted down nor awaited, and
            // the cloud cache is read as it stands.
            if (wcTime > 0) {
                // This task's own count-down comes first, so the latch can reach zero once the
                // remaining counts are made elsewhere.
                cloudLatch.countDown();
                try {
                    // An interruption is swallowed and the method carries on with whatever the
                    // cloud cache holds.
                    cloudLatch.await(wcTime, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                }
            }

            // This check comes after the wait, so a cancelled scan still waits out its budget
            // before returning null.
            if (result == null) {
                return null;
            }

            //云端查询
            cloudResult = cloudQuery.query(result, 2);
            // Mode 2 reads the cloud entry for this record; scanLocal reads and stores local
            // engine results under mode 1.
            boolean hasCloud = cloudResult != null;
            String message;
            //信任云端
            if (hasCloud && !RecordMatcher.matches(cloudResult, whiteList)
                    && trustChecker.isTrusted(cloudResult.riskLevel)) {
                // The cloud record wins only when it exists, is not matched by the white list and
                // has a trusted risk level. It is then returned with state 1 after labels are
                // copied between the two records.
                ScanDispatcher2.copyResultLabel(cloudResult, result);
                ScanDispatcher2.setResultState(cloudResult, (short) 1);
                message = "trust cloud result";
                result = cloudResult;
            } else {
                //不信任云端
                if (hasCloud && cloudResult.riskLevel != 1 && cloudResult.resultType != 7) {
                    // An untrusted cloud record whose risk level is not 1 and whose type is not 7
                    // is merged into the local record, which gets state 0.
                    ScanDispatcher2.mergeRecords(cloudResult, result);
                    ScanDispatcher2.copyResultLabel(result, cloudResult);
                    ScanDispatcher2.setResultState(result, (short) 0);
                } else {
                    //更新本地扫描的文件信息
                    if (hasCloud) {
                        FileInfo localItem = result.fileInfo;
                        FileInfo cloudItem = cloudResult.fileInfo;
                        // When both records share one FileInfo, the OR would change nothing, so it
                        // is skipped.
                        if (localItem != cloudItem) {
                            localItem.resultFlags |= cloudItem.resultFlags;
                        }
                    }
                    // Bit 1 is set by scanLocal after a fresh engine scan and may also arrive from
                    // the cloud record's flags above. With it the record gets state 2; otherwise
                    // it is reset.
                    if ((result.fileInfo.resultFlags & 1) != 0) {
                        ScanDispatcher2.setResultState(result, (short) 2);
                    } else {
                        ScanDispatcher2.resetResult(result);
                    }
                }
                message = hasCloud ? "cloud result is not trust" : "still no cloud result";
            }
            Logger.debug("LocalScan", message);
        } else if (result != null) {
            // Without a latch, no cloud answer is consulted and the local record gets state 0.
            ScanDispatcher2.setResultState(result, (short) 0);
        }
        if (result != null) {
            // Runs for both cloud and local winners, using the task's context and options.
            result.prepare(context, scanOptions);
        }
        return result;
    }

    /**
     * Returns the record's own scan, or, for an installed app with split APKs, the base record
     * combined with every split's result. Null means a scan was cancelled. The flag only decides
     * whether a cache flush is scheduled.
     */
    private ScanRecord scanInstalledApp(boolean scheduleFlush) {
        FileInfo item = this.scanItem.fileInfo;
        // Files that are not installed apps are scanned directly, and their engine result is
        // stored in the local cache.
        if (!item.installed)
            return scanApp(scheduleFlush, true);

        PackageInfo packageInfo = item.getPackageInfo();
        if (packageInfo == null) {
            // When the record carries no package info it is fetched here; if that also fails, the
            // app is scanned like a plain file.
            packageInfo = PackageUtils.getPackageInfo(context, scanItem.fileInfo.getPackageName(), 0);
            if (packageInfo == null) {
                return scanApp(scheduleFlush, true);
            }
        }

        ApplicationInfo appInfo = packageInfo.applicationInfo;
        String[] sourceDirs = appInfo.splitSourceDirs;
        // Above API 26 the split names are used as entry labels; on older versions the labels are
        // the split paths.
        String[] stringArray2 = Build.VERSION.SDK_INT > Build.VERSION_CODES.O ? appInfo.splitNames : sourceDirs;

        if ((sourceDirs == null) || (sourceDirs.length == 0))
            return scanApp(scheduleFlush, true);

        Logger.debug("LocalScan", "%s has split apk", (Object) this.scanItem.fileInfo.getPackageName());

        // The base is scanned with storing off, whereas scanSplits scans each split with storing
        // on.
        ScanRecord result = scanApp(scheduleFlush, false);
        if (result == null) {
            return null;
        }

        List<String> list = new ArrayList<>();
        List<ScanEntry> packageResults = new ArrayList<>();

        // Result handling and entry building need the av module to be a ScannerUtils; otherwise no
        // entries are built and merged names are not post-processed.
        AvEngine sdk = ConfigManager.getModule("av");
        ScannerUtils scannerUtils = null;
        if (sdk instanceof ScannerUtils) {
            scannerUtils = (ScannerUtils) sdk;
        }
        ScanEntry baseEntry = buildResult("base", result, scannerUtils);
        if (baseEntry != null) {
            packageResults.add(baseEntry);
        }
        // True means a split scan was cancelled, so the whole app yields null.
        if (scanSplits(sourceDirs, stringArray2, list, packageResults, packageInfo, scannerUtils, scheduleFlush)) {
            return null;
        }

        // A base record with severity 2 is returned as it is, without split entries or a merged
        // name.
        if (result.severity == 2) {
            return result;
        }

        // 若应用被“信任”, 就完全信任.
        // 否则, 加入其余项(包括自己)的检测结果
        if (!StringUtils.startsWith(result.virusName, "White")) {
            // The base name is added after all split names, so it is last in the list and becomes
            // resolveHash's default.
            list.add(result.virusName);
            result.virusName = resolveHash(list);
            // The detail is cleared, since the chosen name may now come from a split.
            result.resultDetail = null;
            // Adware names are dropped when the app's total size reaches 10 MB.
            result.virusName = filterBySize(result.fileInfo.path, sourceDirs, result.virusName);
            if (scannerUtils != null)
                scannerUtils.handle(result);
        }
        // Entries hold the base first, then the splits in order.
        result.fileInfo.entries = packageResults;
        return result;
    }

    /**
     * Scans each split as its own record, appending its name to list and its entry to
     * packageResults in split order. Returns true as soon as one scan is cancelled, leaving both
     * lists partly filled.
     */
    private boolean scanSplits(String[] sourceDirs, String[] labels, List<String> list,
                               List<ScanEntry> packageResults, PackageInfo packageInfo,
                               ScannerUtils scannerUtils,
                               boolean scheduleFlush) {
        for (int idx = 0, len = sourceDirs.length; idx < len; ++idx) {
            // 为拆分包创建扫描项并扫描
            String sourceDir = sourceDirs[idx];
            String label = labels[idx];
            // A fresh record per split keeps the base record untouched while sharing its owner.
            ScanRecord item = new ScanRecord(this.scanItem.fileInfo.getOwner(), true);
            item.fileInfo.path = sourceDir;
            item.fileInfo.extraInfo = "";
            // With storeResult true, each split's engine result is cached; the returned record may
            // be a cloud record rather than item.
            item = scanLocal(item, scheduleFlush, true);

            // 已取消则返回
            if (item == null) {
                return true;
            }

            list.add(item.virusName);
            ScanEntry entry = buildResult(label, item, scannerUtils);
            if (packageInfo != null) {
                packageResults.add(entry);
            }

            // A split with any result flag set is given state 0, saved through EngineHelper as a
            // cached result, and then reset.
            if (item.fileInfo.resultFlags != 0) {
                ScanDispatcher2.setResultState(item, (short) 0);
                CachedResult cachedResult = item.toCachedResult();
                item.applyCached(cachedResult);
                item.applyCached(cachedResult, this.scanOptions);
                EngineHelper.save(cachedResult);
                ScanDispatcher2.resetResult(item);
            }
        }
        return false;
    }

    /**
     * Scans the task's own record rather than a split copy.
     */
    private ScanRecord scanApp(boolean scheduleFlush, boolean storeResult) {
        ScanRecord record = this.scanItem;
        return scanLocal(record, scheduleFlush, storeResult);
    }

    /**
     * 由本地扫描器从各项结果中选出最终结果，未选出时取最后一项
     *
     * @param fileHashs 各项扫描结果
     * @return 选出的结果
     */
    private String resolveHash(List<String> fileHashs) {
        int size = fileHashs.size();
        String result = null;

        if (size == 0) {
            return null;
        }

        // Names are joined with ';', with null written as an empty field. For example, ['A', null,
        // 'B'] becomes 'A;;B', so field positions match list indices.
        StringBuilder hashBuffer = new StringBuilder();
        for (String item : fileHashs) {
            if (item != null)
                hashBuffer.append(item);
            hashBuffer.append(';');
        }
        // Removes the trailing separator; the list is non-empty here, so the buffer holds at least
        // one character.
        hashBuffer.deleteCharAt(hashBuffer.length() - 1);

        String hashStr = hashBuffer.toString();
        int pos = this.localScanner.selectResult(hashStr);
        int rIdx = size - 1;
        result = fileHashs.get(rIdx);
        // Any index outside [0, size-1) falls back to the last name. With ['A', null, 'B'], pos 0
        // gives 'A', while pos 2, -1 or 5 gives 'B'.
        if (pos >= 0 && pos < rIdx) {
            result = fileHashs.get(pos);
        }
        return result;
    }

    /**
     * Finds a result for one record by trying, in order, a trusted cloud cache entry, a cached
     * local result and a fresh engine scan. It returns null only when cancelled before the engine
     * runs. The returned record may be a different object than item.
     */
    private ScanRecord scanLocal(ScanRecord item, boolean scheduleFlush, boolean storeResult) {
        // 检查item可用性
        if (TextUtils.isEmpty(item.getPath())) {
            // A record without a path gets risk level 9 and is returned without being scanned.
            item.riskLevel = 9;
            item.setScanType(item.fileInfo.scanType, 2, false);
            return item;
        }

        // 从缓存获取
        boolean useCloudCache = (item.fileInfo.scanType & 4) != 0;
        if (useCloudCache) {
            ScanRecord cloudResult = cloudQuery.query(item, 2);
            if (cloudResult != null) {
                // A cloud entry matched by the white list, or one with an untrusted risk level, is
                // ignored and the local path is taken.
                if (!RecordMatcher.matches(cloudResult, whiteList)
                        && this.trustChecker.isTrusted(cloudResult.riskLevel) ) {
                    Logger.debug("LocalScan", "local from cloud:%s", (Object) item.fileInfo.path);
                    cloudResult.setScanType(item.fileInfo.scanType, 4, true);
                    return cloudResult;
                }
            }
        }

        // 从本地扫描引擎获取
        boolean scanLocal = (item.fileInfo.scanType & 2) != 0;
        // Engine identity is written onto item before both the local cache query and the engine
        // scan.
        item.engineId = this.localScanner.getEngineId();
        item.engineVersion = this.localScanner.getEngineVersion();
        item.databaseVersion = this.localScanner.getDatabaseVersion();

        if ((scanLocal)) {
            // 从缓存查找本地扫描结果
            ScanRecord result = cloudQuery.query(item, 1);
            if (result != null) {
                result.setScanType(item.fileInfo.scanType, 2, true);
                updateState(result);
                return result;
            }
        }

        // Cancellation is checked only before the engine scan, so cache hits are still returned
        // after a cancel.
        if (this.cancelled != null && this.cancelled.get())
            return null;

        ScanRecord result = localScanner.scan(item);
        // Bit 1 marks a fresh engine result; scanWithCloud uses it to choose state 2.
        result.fileInfo.resultFlags |= 1;
        Logger.debug("LocalScan", "local from local:%s", (Object) item.fileInfo.path);
        result.setScanType(item.fileInfo.scanType, 2, false);
        result.scanSource = 1;
        updateState(result);

        // Only engine results are stored, and only when the caller asks and bit 2 enables local
        // caching.
        if (storeResult && scanLocal) {
            cloudQuery.store(result, 1, true);
        }

        // Each call reschedules the single pending flush, so a burst of scans produces one flush 5
        // seconds after the last one.
        if (scheduleFlush) {
            ScanScheduler.scheduleFlush(cloudQuery, 2);
        }

        return result;
    }

    /**
     * Maps the name to a risk level: an empty name gives 5, a name starting with 'White' gives 3,
     * and any other name gives 4.
     */
    public static void updateState(ScanRecord result) {
        String scanResult = result.virusName;
        result.riskLevel = TextUtils.isEmpty(scanResult) ? 5 :
                (scanResult.startsWith("White") ? 3 : 4);
    }

    /**
     * Lets scannerUtils update item first, then captures its name and detail under label; returns
     * null when either argument is null.
     */
    public static ScanEntry buildResult(String label, ScanRecord item,
                                        ScannerUtils scannerUtils) {
        if (item != null && scannerUtils != null) {
            scannerUtils.handle(item);
            return new ScanEntry(label, item.virusName, item.resultDetail);
        }
        return null;
    }

    /**
     *
     * 特殊规则：
     * 如果是adw病毒，总大小若超过10M，强制改为未知。
     * @param path      base.apk 路径
     * @param sourceDirs  splits路径
     * @param currentResult 某个apk的扫描结果
     * @return 压缩包扫描结果
     */
    public static String filterBySize(String path, String[] sourceDirs, String currentResult) {
        // Only names with this prefix are checked. Sizes of the base and every split are summed
        // against 10 * 1024 * 1024 = 10485760 bytes, so an app of exactly that size is already
        // cleared.
        if (StringUtils.startsWith(currentResult, "Adware/Android.other.")) {
            long size = FileUtils.fileSize(path);
            if (sourceDirs != null) {
                for (String splitDir : sourceDirs) {
                    size += FileUtils.fileSize(splitDir);
                }
            }
            if (size >= 10 * 1024 * 1024) {
                return null;
            }
        }

        return currentResult;
    }

    /**
     * 设置等待云结果的同步锁
     */
    public static CountDownLatch setCloudLatch(LocalScanTask task, CountDownLatch latch) {
        // Each static setter stores its value on the task and returns it unchanged, so an
        // assignment can be used inside an expression.
        task.cloudLatch = latch;
        return latch;
    }

    /**
     * 设置所属于线程的扫描状态标记
     */
    public static AtomicBoolean setCancelled(LocalScanTask task, AtomicBoolean cancelled) {
        task.cancelled = cancelled;
        return cancelled;
    }

    /**
     * Needed when an installed app's record lacks package info, and when scanWithCloud prepares
     * its result.
     */
    public static Context setContext(LocalScanTask task, Context context) {
        task.context = context;
        return context;
    }

    /**
     * In milliseconds; read only by scanWithCloud, and only when a latch is set.
     */
    public static long setCloudTimeout(LocalScanTask task, long timeout) {
        task.cloudTimeout = timeout;
        return timeout;
    }

    /**
     * Cloud records matched by this list are never trusted, in either scanLocal or scanWithCloud.
     */
    public static long[] setWhiteList(LocalScanTask task, long[] whiteList) {
        task.whiteList = whiteList;
        return whiteList;
    }

    public static CloudCacheManager getCloudQuery(LocalScanTask task) {
        return task.cloudQuery;
    }

    /**
     * Used by scanLocal and scanWithCloud for cache queries and stores, and passed to
     * ScanScheduler for flushes.
     */
    public static CloudCacheManager setCloudQuery(LocalScanTask task, CloudCacheManager cloudQuery) {
        task.cloudQuery = cloudQuery;
        return cloudQuery;
    }

    public static Context getContext(LocalScanTask task) {
        return task.context;
    }

    /**
     * Decides, by risk level, whether a cloud record may replace a local result.
     */
    public static ScanPolicy setTrustChecker(LocalScanTask task, ScanPolicy trustChecker) {
        task.trustChecker = trustChecker;
        return trustChecker;
    }

    public static ScanRecord getScanItem(LocalScanTask task) {
        return task.scanItem;
    }

    /**
     * This is the record that run and scanWithCloud scan; run returns early if it is aborted.
     */
    public static ScanRecord setScanItem(LocalScanTask task, ScanRecord scanItem) {
        task.scanItem = scanItem;
        return scanItem;
    }

    public static LocalScanner getLocalScanner(LocalScanTask task) {
        return task.localScanner;
    }

    /**
     * Provides the engine scan, the engine identity fields and the name selection used for split
     * apps.
     */
    public static LocalScanner setLocalScanner(LocalScanTask task, LocalScanner localScanner) {
        task.localScanner = localScanner;
        return localScanner;
    }

    /**
     * run clears this after reporting, so a reused task needs it set again.
     */
    public static ScanListener setResultListener(LocalScanTask task, ScanListener listener) {
        task.resultListener = listener;
        return listener;
    }

    /**
     * Passed to prepare in scanWithCloud and to applyCached for flagged splits.
     */
    public static ScanConfig setScanOptions(LocalScanTask task, ScanConfig scanOptions) {
        task.scanOptions = scanOptions;
        return scanOptions;
    }
}
