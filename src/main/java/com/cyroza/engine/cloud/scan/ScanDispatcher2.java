/*
 * Coordinates one scan run: each item is sent to the ScanThread path (scanType bit 4), to a
 * LocalScanner report job on the pool (bit 2), or to both, and is always queued on a ScanOutput.
 * startScanning builds the output, the workers, the pool and an optional delay thread under a
 * lock, then sets ready, and stop waits for ready before it tears them down. Items and progress
 * arrive through the ScanListener callbacks, and onItem either dispatches each item at once or
 * spaces items out on a HandlerThread. Results come back through onItemStatus and onItemSkipped.
 * When both paths run, these keep the first result for a record key in pendingRecords, merge it
 * with the second one and report the merged record through the output.
 */
package com.cyroza.engine.cloud.scan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.report.EngineHelper;
import com.cyroza.engine.core.scan.LocalScanner;
import com.cyroza.engine.scan.cloud.ScanCallback;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.cloud.ScanSettings;
import com.cyroza.engine.scan.cloud.ScanStateListener;
import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.scan.core.config.CloudScanConf;
import com.cyroza.engine.core.scan.config.options.ScanPolicy;
import com.cyroza.engine.scan.filter.ScanFilter;
import com.cyroza.engine.scan.apk.DataSource;
import com.cyroza.engine.scan.extra.ExtraUtil;
import com.cyroza.engine.scan.extra.RecordMatcher;
import com.cyroza.engine.util.Logger;
import com.cyroza.engine.util.NamedThreadFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ScanDispatcher2 implements ScanListener{
    /**
     * Bitmask of scan paths: bit 4 runs the ScanThread and bit 2 runs LocalScanner report jobs, so
     * 6 runs both; the builder rejects 0.
     */
    public int scanType;
    public AvEngine sdkModule;
    public CloudCacheManager cacheManager;
    public ScanPolicy scanPolicy;
    public CloudScanConf cloudScanConf;
    public LocalScanner localScanner;
    public SweepController sweep;
    public DataSource dataSource;
    public ScanCallback scanCallback;
    public ScanOutput scanTask;
    public ScanThread scanThread;
    public ScanSettings scanSettings;

    public Handler handler;
    /**
     * Uptime in ms of the last delayed item's slot; -1 means nothing has been scheduled yet, and
     * releaseWorker sets it back to -1.
     */
    public long nextScanTime = -1;
    /**
     * The source task and the report jobs built here are given this flag, and it is checked before
     * work is queued; nothing in this class clears it once it is set.
     */
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Gap in ms between delayed items, read from the config in startScanning; 0 dispatches each
     * item on the calling thread.
     */
    public int scanDelay;
    public HandlerThread handlerThread;
    /**
     * Keys of records already reported; onItemStatus reports a key only if it is not yet here, and
     * it is used only under this object's monitor.
     */
    public final Set scannedNames = new HashSet();
    /**
     * First result per record key while the other path's result is still due; cacheRecord merges
     * the two and onItemSkipped settles an unpaired one.
     */
    public final Map pendingRecords = new HashMap();
    public ThreadPoolExecutor taskExecutor;
    /**
     * Guards startScanning and stop; stop waits on readyCondition until ready is true, so it never
     * touches workers that have not been built.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition readyCondition = lock.newCondition();
    public volatile boolean ready = false;
    /**
     * Optional; items it matches skip both scan paths in dispatchFound.
     */
    public ScanFilter scanFilter;

    public ScanDispatcher2() {
    }

    /**
     * Pairs the results of the two paths by key: returns null when the key was already reported,
     * or when this is the first result, which is then stored. Otherwise it returns the merged
     * record, with the type-4 result passed as source whenever the stored and new results come
     * from different paths.
     */
    private ScanRecord cacheRecord(int type, boolean duplicate, String recordKey, ScanRecord record) {
        if (duplicate) {
            return null;
        }
        ScanRecord existing = (ScanRecord) this.pendingRecords.get(recordKey);
        if (existing == null) {
            this.pendingRecords.put(recordKey, record);
            return null;
        }
        return type == 2 ? resolveRecords(existing, record) : resolveRecords(record, existing);
    }

    /**
     * Builds every worker under the lock; if the stop flag is already set it builds nothing and
     * ready stays false.
     */
    public final void startScanning() {
        this.lock.lock();
        try {
            Logger.log("ScanDisp", "Ready to scan");
            if (!this.stopped.get()) {
                this.scanTask = new ScanOutputBuilder()
                        .withCallbackHandler(this.scanCallback)
                        .withCloudScanConf(this.cloudScanConf)
                        .withScanListener((ScanStateListener) this.sdkModule)
                        .withDispatcher(this)
                        .withCacheManager(this.cacheManager)
                        .build();
                // The output takes its first record when the source has ended (its message 1);
                // a second request here would run two record chains that cancel each other's timers.
                this.scanTask.start();
                // The ScanThread is started and its requestNext called before the source task is
                // submitted below.
                if ((this.scanType & 4) != 0) {
                    this.scanThread = new ScanThreadBuilder()
                            .setCacheManager(this.cacheManager)
                            .setCloudScanConf(this.cloudScanConf)
                            .setSdkModule(this.sdkModule)
                            .setScanSettings(this.scanSettings)
                            .setListener(this)
                            .build();
                    this.scanThread.start();
                    this.scanThread.requestNext();
                }
                // A LocalScanner run clears LocalScanTask's stats and drops the cache entries for
                // the scanner's package name and keyset.
                if ((this.scanType & 2) != 0) {
                    LocalScanTask.resetStats();
                    this.cacheManager.removeByPackageAndKeyset(
                            new String[]{this.localScanner.getPackageName(), this.localScanner.getKeyset()});
                }
                // With scanType exactly 4 no report jobs are ever queued, so the source task is
                // the pool's only job and one thread is enough; any mix that includes bit 2, such
                // as 6, gets two threads.
                this.taskExecutor = this.scanType == 4 ? createThreadPool(1) : createThreadPool(2);
                this.scanDelay = this.cloudScanConf.getScanDelay();
                // The HandlerThread exists only when a delay is configured; onItem checks that it
                // is alive before spacing items.
                if (this.scanDelay != 0) {
                    this.handlerThread = new HandlerThread("fsd");
                    this.handlerThread.start();
                }
                // Submitted last, once every worker it feeds exists; the task gets the shared stop
                // flag and this object as its listener.
                executeSafely(this.taskExecutor, new ScanDispatcherBuilder()
                        .setContext(this.sdkModule.getContext())
                        .setSource(this.dataSource)
                        .setStopFlag(this.stopped)
                        .setListener(this)
                        .build());
                // Set and signalled only after setup, so a waiting stop can go on.
                this.ready = true;
                this.readyCondition.signalAll();
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Fixed-size pool with an unbounded queue, so tasks are rejected only after shutdown, and
     * DiscardPolicy then drops them silently instead of throwing.
     */
    public static ThreadPoolExecutor createThreadPool(int sz) {
        return new ThreadPoolExecutor(sz, sz, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(),
                new NamedThreadFactory("sd"), new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * Skips submission once stopped, unset or shut down; the discard policy covers a shutdown that
     * races with this check.
     */
    private void executeSafely(ThreadPoolExecutor exec, Runnable task) {
        if (!this.stopped.get() && exec != null && !exec.isShutdown()) {
            exec.execute(task);
        }
    }

    public static void shutdownExecutor(ThreadPoolExecutor exec) {
        if (!exec.isShutdown()) {
            exec.shutdown();
        }
    }

    /**
     * Tears down the run. Action 1 also releases EngineHelper when the ScanThread path ran and
     * schedules a cache flush. Always returns 0.
     */
    public final int stop(int action) {
        this.lock.lock();
        try {
            Logger.log("ScanDisp", "stop action :%d", action);
            // Wait until startScanning has set everything up
            while (!this.ready) {
                try {
                    // The timed await releases the lock so startScanning can take it and signal;
                    // an interrupt is logged and the wait goes on.
                    this.readyCondition.await(500, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Logger.log(e);
                }
            }
            this.scanTask.stopScan(action);
            this.sweep.stop();
            this.dataSource.setCancelled(true);
            this.stopped.set(true);
            // shutdown, not shutdownNow: jobs already queued still run, and they see the stop flag
            // that was set just above.
            shutdownExecutor(this.taskExecutor);
            // Removes delayed items still waiting on the handler thread so none is dispatched
            // after stop.
            releaseWorker();
            if ((this.scanType & 4) != 0) {
                this.scanThread.quit();
            }
            if (action == 1) {
                if ((this.scanType & 4) != 0) {
                    EngineHelper.release();
                }
                ScanScheduler.scheduleFlush(this.cacheManager, this.scanType);
            }
        } finally {
            this.lock.unlock();
        }
        return 0;
    }


    /**
     * Same teardown as stop(1), but without waiting for ready, stopping the output or cancelling
     * the source; scanThread is null-checked here rather than tested through bit 4.
     */
    @Override
    public final void onCancelled() {
        this.sweep.stop();
        this.stopped.set(true);
        shutdownExecutor(this.taskExecutor);
        releaseWorker();
        if (this.scanThread != null) {
            this.scanThread.quit();
        }
        if ((this.scanType & 4) != 0) {
            EngineHelper.release();
        }
        ScanScheduler.scheduleFlush(this.cacheManager, this.scanType);
    }

    @Override
    public final void onFinished() {
        // The output gets message 1 only while running, but the cache below is flushed even after
        // a stop.
        if (!this.stopped.get()) {
            this.scanTask.scheduleMessage(1, 0);
        }
        // The flush mask maps bit 2 to 1 and bit 4 to 2, so scanType 6 flushes with mask 3.
        int flush = 0;
        if ((this.scanType & 2) != 0) {
            flush = 1;
        }
        if ((this.scanType & 4) != 0) {
            flush |= 2;
        }
        this.cacheManager.flushToDisk(flush);
    }

    @Override
    public final void onProgress(int totalCount) {
        // The total count goes to the output as message 6 and, for the ScanThread path, to its
        // stopScan.
        if (!this.stopped.get()) {
            this.scanTask.postMessage(6, totalCount, 0, 0);
        }
        if ((this.scanType & 4) != 0) {
            this.scanThread.stopScan(totalCount);
        }
        // With only the ScanThread path the pool holds no report jobs, so it is shut down here;
        // shutdown lets the running source task finish.
        if (this.scanType == 4) {
            shutdownExecutor(this.taskExecutor);
        }
    }

    @Override
    public final void onItem(ScanRecord record) {
        // The record asks for this scan's types, which LocalScanTask reads to use the result cache.
        record.fileInfo.scanType = this.scanType;
        // With a zero delay the item is dispatched on the calling thread; otherwise it goes to the
        // handler thread, and it is dropped if that thread is not alive.
        if (this.scanDelay == 0) {
            dispatchFound(record);
        } else if (this.handlerThread != null && this.handlerThread.isAlive()) {
            // The handler is created on the first delayed item and dropped again by releaseWorker.
            if (this.handler == null && this.handlerThread.isAlive() && this.handlerThread.getLooper() != null) {
                this.handler = new DispatchHandler(this, this.handlerThread.getLooper());
            }
            if (this.handler != null) {
                // Items are spaced scanDelay ms apart on the handler thread
                long now;
                int delay;
                // Example with scanDelay 50 and uptime 1000: the first item runs at 1010, the next
                // at 1060, then 1110, by schedule rather than arrival time; a slot already past is
                // delivered as soon as the looper can.
                if (this.nextScanTime == -1) {
                    now = SystemClock.uptimeMillis();
                    delay = 10;
                } else {
                    now = this.nextScanTime;
                    delay = this.scanDelay;
                }
                this.nextScanTime = now + ((long) delay);
                this.handler.sendMessageAtTime(this.handler.obtainMessage(1, record), this.nextScanTime);
            }
        }
    }

    @Override
    public final synchronized void onItemStatus(ScanRecord record, int type) {
        Logger.log("ScanDisp", "scan finish:%s, scan mode:%d", record.fileInfo.packageName, type);
        try {
            String name = record.key();
            boolean seen = this.scannedNames.contains(name);
            switch (type) {
                case 2:
                    // With bit 4 off no other result will come, so this one stands alone:
                    // resultState 1 when cloudFlag is 2, else 0.
                    if ((this.scanType & 4) == 0) {
                        setResultState(record, record.cloudFlag == 2 ? (short) 1 : (short) 0);
                        break;
                    } else if (record.cloudFlag == 2) {
                        setResultState(record, (short) 1);
                        break;
                    } else {
                        // Otherwise it waits for the type-4 result; null means the record was
                        // stored or its key already reported.
                        record = cacheRecord(2, seen, name, record);
                        if (record == null) {
                            return;
                        }
                    }
                    break;
                case 4:
                    // With bit 2 on, the type-2 result is still due, so the two are paired through
                    // cacheRecord.
                    if ((this.scanType & 2) != 0) {
                        record = cacheRecord(4, seen, name, record);
                        if (record == null) {
                            return;
                        }
                    } else if (record.status == 1 || record.errorCode == 7) {
                        record.fileInfo.flags = (short) 0;
                    } else {
                        setResultState(record, (short) 1);
                    }
                    break;
                default:
                    return;
            }
            // A key already seen gets its state updated but is not reported again.
            if (!seen) {
                reportResult(record);
                this.scannedNames.add(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final synchronized boolean onItemSkipped(ScanRecord record) {
        boolean modified = false;
        String key = record.key();
        ScanRecord pending = null;
        try {
            pending = (ScanRecord) this.pendingRecords.get(key);
            if (pending == null) {
                return false;
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        // If either flag is 2, it reports state 1 only for a skip status that does not match the
        // config's scan flags, and otherwise reports nothing; if neither flag is 2, it reports
        // state 0.
        if (pending.localFlag == 2 || pending.cloudFlag == 2) {
            if (isSkipState(pending.status) && !RecordMatcher.matches(pending, this.cloudScanConf.getScanFlags())) {
                setResultState(pending, (short) 1);
                modified = true;
            }
        } else {
            setResultState(pending, (short) 0);
            modified = true;
        }
        if (modified) {
            reportResult(pending);
            this.scannedNames.add(key);
        }
        return modified;
    }

    /**
     * Merges a pair into one record and returns it, resetting the other. Example: source status 1
     * with flags 1, target flags 3: bit 1 is set, so the target gets state 2 and the source's
     * label, and keeps flags max(3, 1) = 3, while the source gets flags 0 and state -1.
     */
    private ScanRecord resolveRecords(ScanRecord source, ScanRecord target) {
        if (source.status == 1 || source.errorCode == 7) {
            if ((target.fileInfo.flags & 1) != 0) {
                setResultState(target, (short) 2);
                copyResultLabel(source, target);
                mergeRecords(target, source);
            } else {
                // When the target lacks flag bit 1, both results are cleared and the target is
                // still returned.
                resetResult(source);
                resetResult(target);
            }
            return target;
        } else if (isSkipState(source.status) && !RecordMatcher.matches(source, this.cloudScanConf.getScanFlags())) {
            setResultState(source, (short) 1);
            mergeRecords(source, target);
            return source;
        } else {
            setResultState(target, (short) 0);
            copyResultLabel(source, target);
            mergeRecords(target, source);
            return target;
        }
    }

    /**
     * Statuses 3, 4 and 5; dispatchFound gives filtered items status 5.
     */
    static boolean isSkipState(int status) {
        return status == 5 || status == 4 || status == 3;
    }

    public static void setResultState(ScanRecord r, short state) {
        r.fileInfo.resultState = state;
    }

    public static void copyResultLabel(ScanRecord source, ScanRecord target) {
        // When both records hold the same fileInfo object, there is nothing to copy.
        if (target.fileInfo != source.fileInfo) {
            target.fileInfo.label = source.fileInfo.label;
        }
    }

    public static void mergeRecords(ScanRecord primary, ScanRecord secondary) {
        // When both records hold the same fileInfo object, resetResult on the secondary would wipe
        // the flags just raised on the primary, so the merge is skipped.
        if (primary.fileInfo != secondary.fileInfo) {
            primary.fileInfo.flags = (short) Math.max(primary.fileInfo.flags, secondary.fileInfo.flags);
            resetResult(secondary);
        }
    }

    public static void resetResult(ScanRecord r) {
        r.fileInfo.flags = (short) 0;
        // The label is emptied only for cloudFlag 1 or localFlag 2; resultState -1 marks the
        // record as having no result.
        if (r.cloudFlag == 1 || r.localFlag == 2) {
            r.fileInfo.label = "";
        }
        r.fileInfo.resultState = (short) -1;
    }

    /**
     * Sends one item to the active paths and always queues it on the output; items the filter
     * matches skip both paths and are reported at once with status 5.
     */
    private void dispatchFound(ScanRecord in) {
        Logger.log("ScanDisp", "on found:%s", in.fileInfo.packageName);
        ScanRecord out;
        boolean sendLocal;
        if (this.scanFilter != null && this.scanFilter.matches(in)) {
            in.status = 5;
            // The filtered record is tagged with path type 2 when bit 2 is on, else 4.
            if ((this.scanType & 2) != 0) {
                in.setScanType(this.scanType, 2, false);
            } else {
                in.setScanType(this.scanType, 4, false);
            }
            submitToTask(in);
            ExtraUtil.fillRecordBasic(this.sdkModule.getContext(), in, null);
            reportResult(in);
            Logger.log("ScanDisp", "skip by filter:%s", in.fileInfo.packageName);
            return;
        }
        if ((this.scanType & 4) != 0) {
            // The ScanThread gets the item unless stopped; sendLocal only records that the item is
            // shared with that path.
            if (!this.stopped.get()) {
                this.scanThread.enqueue(in);
            }
            sendLocal = true;
        } else {
            sendLocal = false;
        }
        if ((this.scanType & 2) != 0) {
            // When both scans run, the local job gets its own record over the shared file info
            out = sendLocal ? new ScanRecord(in.fileInfo) : in;
            ReportJobBuilder builder = new ReportJobBuilder();
            builder.setRecord(out)
                    .setLocalScanner(this.localScanner)
                    .setStopFlag(this.stopped)
                    .setCacheManager(this.cacheManager)
                    .setCloudScanConf(this.cloudScanConf)
                    .setContext(this.sdkModule.getContext())
                    .setListener(this);
            executeSafely(this.taskExecutor, builder.build());
        }
        submitToTask(in);
    }

    /**
     * Drops delayed items (what 1) so none is dispatched later, quits the thread and resets the
     * schedule; onItem will not rebuild the handler because the thread is no longer alive.
     */
    private void releaseWorker() {
        if (this.handlerThread != null) {
            if (this.handler != null) {
                this.handler.removeMessages(1);
            }
            this.handlerThread.quitSafely();
            this.handlerThread.interrupt();
            this.handler = null;
            this.nextScanTime = -1;
        }
    }

    private void submitToTask(ScanRecord toReport) {
        // Items reach the output through enqueue and finished results through cacheMeta.
        this.scanTask.enqueue(toReport);
    }

    private void reportResult(ScanRecord record) {
        this.scanTask.cacheMeta(record);
    }

    /**
     * Static accessors used by ScanDispatcherBuilder2; each setter returns the value it stored.
     */
    public static int setScanType(ScanDispatcher2 scanDispatcher, int scanType) {
        scanDispatcher.scanType = scanType;
        return scanType;
    }

    public static AvEngine setSdkModule(ScanDispatcher2 scanDispatcher, AvEngine sdkModule) {
        scanDispatcher.sdkModule = sdkModule;
        return sdkModule;
    }

    public static CloudCacheManager setCacheManager(ScanDispatcher2 scanDispatcher, CloudCacheManager cacheManager) {
        scanDispatcher.cacheManager = cacheManager;
        return cacheManager;
    }

    public static ScanPolicy setScanPolicy(ScanDispatcher2 scanDispatcher, ScanPolicy scanPolicy) {
        scanDispatcher.scanPolicy = scanPolicy;
        return scanPolicy;
    }

    public static CloudScanConf setCloudScanConf(ScanDispatcher2 scanDispatcher, CloudScanConf cloudScanConf) {
        scanDispatcher.cloudScanConf = cloudScanConf;
        return cloudScanConf;
    }

    public static LocalScanner setLocalScanner(ScanDispatcher2 scanDispatcher, LocalScanner localScanner) {
        scanDispatcher.localScanner = localScanner;
        return localScanner;
    }

    public static SweepController setSweep(ScanDispatcher2 scanDispatcher, SweepController sweep) {
        scanDispatcher.sweep = sweep;
        return sweep;
    }

    public static DataSource setDataSource(ScanDispatcher2 scanDispatcher, DataSource dataSource) {
        scanDispatcher.dataSource = dataSource;
        return dataSource;
    }

    public static ScanCallback setScanCallback(ScanDispatcher2 scanDispatcher, ScanCallback scanCallback) {
        scanDispatcher.scanCallback = scanCallback;
        return scanCallback;
    }

    public static ScanSettings setScanSettings(ScanDispatcher2 scanDispatcher, ScanSettings scanSettings) {
        scanDispatcher.scanSettings = scanSettings;
        return scanSettings;
    }

    public static ScanFilter setScanFilter(ScanDispatcher2 scanDispatcher, ScanFilter scanFilter) {
        scanDispatcher.scanFilter = scanFilter;
        return scanFilter;
    }

    public static int getScanType(ScanDispatcher2 scanDispatcher) {
        return scanDispatcher.scanType;
    }

    public static AvEngine getSdkModule(ScanDispatcher2 scanDispatcher) {
        return scanDispatcher.sdkModule;
    }

    public static CloudScanConf getCloudScanConf(ScanDispatcher2 scanDispatcher) {
        return scanDispatcher.cloudScanConf;
    }

    public static LocalScanner getLocalScanner(ScanDispatcher2 scanDispatcher) {
        return scanDispatcher.localScanner;
    }

    public static DataSource getDataSource(ScanDispatcher2 scanDispatcher) {
        return scanDispatcher.dataSource;
    }

    public static ScanCallback getScanCallback(ScanDispatcher2 scanDispatcher) {
        return scanDispatcher.scanCallback;
    }

    public static CloudCacheManager getCacheManager(ScanDispatcher2 scanDispatcher) {
        return scanDispatcher.cacheManager;
    }

    public static SweepController getSweep(ScanDispatcher2 scanDispatcher) {
        return scanDispatcher.sweep;
    }

    public static ScanSettings getScanSettings(ScanDispatcher2 scanDispatcher) {
        return scanDispatcher.scanSettings;
    }

    /**
     * Lets DispatchHandler reach the private dispatchFound from the handler thread.
     */
    public static void dispatchRecord(ScanDispatcher2 scanDispatcher, ScanRecord record) {
        scanDispatcher.dispatchFound(record);
    }
}
