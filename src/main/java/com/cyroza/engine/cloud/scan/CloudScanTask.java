/*
 * Runs cloud lookups for a list of ScanRecords and reports each result to a listener. With a latch
 * set, run filters records by configured category and cached verdicts, then resolves what it can
 * from the cache. It sends the rest in batches to the BatchScanner and counts the latch down on
 * each normal path. Without a latch, run calls scanPending, which batch-scans when the cloud is
 * usable and otherwise answers from the cache. It then adds its elapsed time to statistics shared
 * by all tasks and resets the task.
 */
package com.cyroza.engine.cloud.scan;

import android.text.TextUtils;

import com.cyroza.engine.EngineRuntime;
import com.cyroza.engine.scan.core.FileInfo;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.scan.core.config.CloudScanConf;
import com.cyroza.engine.scan.core.config.policy.NetworkPolicy;
import com.cyroza.engine.scan.cloud.BatchScanner;
import com.cyroza.engine.scan.extra.ExtraUtil;
import com.cyroza.engine.scan.extra.RecordMatcher;
import com.cyroza.engine.scan.extra.ScanResultHelper;
import com.cyroza.engine.sdk.CloudSwitch;
import com.cyroza.engine.base.DataStore;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.util.DeviceUtils;
import com.cyroza.engine.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

public class CloudScanTask implements Runnable {

    /**
     * Guards the read-modify-write of the persisted data total and day marker, which every task
     * shares.
     */
    public static final Object dataLock = new Object();
    /**
     * Guards timeStats, which all tasks update after their pending scans.
     */
    public static final ReentrantLock statsLock = new ReentrantLock();

    // [0]: 累计耗时(毫秒), [1]: 扫描次数
    public static long[] timeStats = new long[2];
    /**
     * Volatile so threads polling isFinished and isRunning see the flags; only the latch-free
     * branch of run sets them.
     */
    public volatile boolean finished;
    public volatile boolean running;

    /**
     * Checked before each batch, before each fallback item and before each listener call.
     * Cancelling stops new work, but a batch already sent still has its results stored.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public int state = 0;	// 初始态
    public List items;	// 该list中均为待查文件
    public ScanListener listener;
    public CloudScanConf conf;
    public CountDownLatch latch;
    public CloudCacheManager cacheManager;
    public BatchScanner cloudScanner;

    public AvEngine sdkModule;

    public static int setState(CloudScanTask task, int state) {
        task.state = state;
        return state;
    }

    public static ScanListener setListener(CloudScanTask task, ScanListener listener) {
        task.listener = listener;
        return listener;
    }

    public static BatchScanner setCloudScanner(CloudScanTask task, BatchScanner scanner) {
        task.cloudScanner = scanner;
        return scanner;
    }

    public static CountDownLatch setLatch(CloudScanTask task, CountDownLatch latch) {
        task.latch = latch;
        return latch;
    }

    /**
     * Returns today's data total for networks other than type 1, adding consumed to it. On network
     * type 1 nothing is counted and the stored total is returned untouched. On the first call of a
     * new day (epoch milliseconds / 86400000), the total is replaced by consumed: a stored 500
     * from yesterday plus 200 now gives 200. On the same day, 200 over 500 gives 700, and 0
     * returns 500 without writing.
     */
    private long addDataConsumed(long consumed) {
        DataStore store = EngineRuntime.getDataStore();
        synchronized(dataLock) {
            long total = store.getLong("TotalDataConsumed");
            if(DeviceUtils.getNetworkType(EngineRuntime.getContext()) == 1) {
                return total;
            } else {
                long recordDay = store.getLong("DataConsumeRecordDay");
                long today = System.currentTimeMillis() / 86400000L;
                if(recordDay != today) {
                    store.putLong("DataConsumeRecordDay", today);
                } else {
                    if (consumed == 0L) {
                        return total;
                    }
                    consumed += total;
                }

                store.putLong("TotalDataConsumed", consumed);
                return consumed;
            }
        }
    }

   /**
    * Sends records in slices of at most min(maxBatch, 1000) and post-processes every result: 2500
    * records with maxBatch 2000 go out as 1000, 1000 and 500. Returns the last result handled, or
    * null when nothing came back or cancellation came first.
    */
   private ScanRecord scanBatches(List records, int maxBatch, boolean dontRunAv) {
        if(this.cloudScanner == null) {
            throw new IllegalArgumentException("CloudScanner should not be null!!!");
        } else {
            ScanRecord record = null;
            int size = records.size();
            int batchSize = 1000;
            if(maxBatch <= 1000) {
                batchSize = maxBatch;
            }

            long dataSize = 0;
            int start = 0;

            int end;
            for(; start < size && !this.cancelled.get(); start = end) {
                int remaining = size - start;
                List batch;
                if(remaining >= batchSize) {
                    end = start + batchSize;
                    batch = records.subList(start, end);
                } else {
                    end = size;
                    batch = records.subList(start, size);
                }

                long startTime = System.nanoTime();
                List results = this.cloudScanner.scanBatch(batch);
                long endTime = System.nanoTime();
                // Elapsed time is split evenly: a 3000 ms request returning 1000 results gives
                // each record 3 ms. An empty result list leaves 0 and avoids dividing by zero.
                long costPerItem = 0;
                if(!results.isEmpty()) {
                    costPerItem = TimeUnit.NANOSECONDS.toMillis((endTime - startTime) / (long)results.size());
                }

                Iterator iterator = results.iterator();

                while(iterator.hasNext()) {
                    record = (ScanRecord)iterator.next();
                    record.setScanType(4, 4, false);
                    record.scanSource = 1;
                    record.resultCode = 0;
                    // Statuses 0 and 1 go through markItem, which also sets status 8. Other
                    // statuses keep their value and only apply the result code 0 set above.
                    switch(record.status) {
                        case 0:
                            markItem(record, 3);
                            break;
                        case 1:
                            markItem(record, 7);
                            break;
                        default:
                            record.applyResult();
                    }

                    dataSize += (long)record.dataSize;
                    FileInfo info;
                    // Results with status 3 and no virus name get the fixed name "W", so that case
                    // does not leave an empty name.
                    if(record.status == 3 && TextUtils.isEmpty(record.virusName)) {
                        info = record.fileInfo;
                        info.resultName = "W";
                    } else {
                        info = record.fileInfo;
                        info.resultName = record.virusName;
                    }

                    record.fileInfo.flags |= 2;
                    record.scanTime = System.currentTimeMillis();
                    record.costTime = costPerItem;
                    if(dontRunAv) {
                        ExtraUtil.fillRecordFull(record, EngineRuntime.getContext(), this.conf.getExtraConfig());
                    }

                    // Stored in cache type 2 before notifying. The store happens even after
                    // cancellation, which only suppresses the notification.
                    this.cacheManager.store(record, 2, true);
                    this.notifyListener(record);
                }
            }

            if(records.size() == 1) {
                ScanScheduler.scheduleFlush(this.cacheManager, 4);
            }

            // The data sizes of all batches in this call are charged to the daily total once,
            // after the loop.
            this.addDataConsumed(dataSize);
            return record;
        }
    }

    private void notifyListener(ScanRecord record) {
        if(!this.cancelled.get()) {
            if(this.listener != null) {
                this.listener.onItemStatus(record, 4);
            }

        }
    }

    /**
     * Applies the given result code, then sets status 8, which scanPending treats as a cache miss
     * when it finds such a record.
     */
    public static void markItem(ScanRecord record, int resultCode) {
        record.resultCode = resultCode;
        record.applyResult();
        record.status = 8;
    }

    public static void resetStats() {
        statsLock.lock();
        try {
            timeStats[0] = 0L;
            timeStats[1] = 0L;
        } finally {
            statsLock.unlock();
        }
    }

    /**
     * Mean milliseconds per finished pending scan, or 1500 before any scan is recorded: 4500 ms
     * over 3 scans gives 1500. The sum is divided as a float and truncated.
     */
    public static long getAverageCost() {
        long average = 0L;
        statsLock.lock();

        try {
            if(timeStats[1] == 0L) {
                average = 1500L;
            } else {
                average = (long)((float)timeStats[0] * 1.0F / timeStats[1]);
            }
        } finally {
            statsLock.unlock();
        }

        return average;
    }

    private boolean isState() {
        return this.state == 1;
    }

    /**
     * Clears items in place, so the list must be mutable, and drops the scanner and listener. With
     * state back at 0, a later scanPending can only use the cache fallback.
     */
    public void reset() {
        this.items.clear();
        this.state = 0;
        this.cloudScanner = null;
        this.listener = null;
    }

    /**
     * Uses the cloud only when canScan passes and the scanner was created (state 1). Otherwise,
     * unless dontRunAV is set, each item is answered from cache type 2. A missing cached record,
     * or one with status 8, is replaced by a placeholder with status 0 and result code 5, which is
     * what gets reported. In that case the item itself, now status 8, is stored.
     */
    public final void scanPending(boolean dontRunAV) {
        if(this.items != null && !this.items.isEmpty()) {
            if(this.canScan() && this.isState()) {
                if(this.cancelled.get()) {
                    return;
                }

                int batchSize = this.conf.getBatchSize();
                this.scanBatches(this.items, batchSize, dontRunAV);
            } else if(!dontRunAV) {
                Iterator iterator = this.items.iterator();

                while(iterator.hasNext()) {
                    if(this.cancelled.get()) {
                        return;
                    }

                    ScanRecord item = (ScanRecord)iterator.next();
                    ScanRecord cached = this.cacheManager.query(item, 2);
                    boolean miss = cached == null || cached.status == 8;
                    if(miss) {
                        cached = new ScanRecord(item.fileInfo);
                        cached.status = 0;
                        cached.resultCode = 5;
                    }

                    cached.setScanType(item.fileInfo.scanType, 4, false);
                    cached.applyResult();
                    item.status = 8;
                    if(miss) {
                        this.cacheManager.store(item, 2, true);
                    }
                    this.notifyListener(cached);
                }
            }
        }
    }

    public final void cancel() {
        this.cancelled.set(true);
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final boolean isRunning() {
        return this.running;
    }

    /**
     * Checks in order: connectivity, the global CloudSwitch, the daily data limit on networks
     * other than type 1 (a negative limit disables it), then the network policy. In the policy,
     * flag 0 refuses and flag 1 allows regardless of network; otherwise the flag mapped to the
     * current network type decides. Unknown network types are refused.
     */
    public final boolean canScan() {
        if(!DeviceUtils.isNetworkConnected(EngineRuntime.getContext())) {
            Logger.warn("CloudScan", "Network is not connected!");
            return false;
        } else if(!CloudSwitch.isEnabled()) {
            return false;
        } else {
            int networkType = DeviceUtils.getNetworkType(EngineRuntime.getContext());
            // 总数据消耗限制
            if (networkType != 1) {
                long limit = this.conf.getDataLimit();
                if (limit >= 0L) {
                    // Passing 0 reads the total without adding. On a new day it also resets the
                    // total to 0, so the limit applies per day.
                    long consumed = this.addDataConsumed(0L);
                    if (consumed > limit) {
                        Logger.debug("CloudScan", "cloud scan disable: total data consumed: %d is larger than limit: %d", Long.valueOf(consumed), Long.valueOf(limit));
                        return false;
                    }
                }
            }
            NetworkPolicy policy = this.conf.getNetworkPolicy();
            if(policy.isSet(0)) {
                return false;
            } else if(policy.isSet(1)) {
                return true;
            } else {
                boolean enabled;
                switch(networkType) {
                    case 1:
                        enabled = policy.isSet(2);
                        break;
                    case 2:
                        enabled = policy.isSet(16);
                        break;
                    case 3:
                        enabled = policy.isSet(8);
                        break;
                    case 4:
                        enabled = policy.isSet(4);
                        break;
                    default:
                        Logger.debug("CloudScan", "cloud scan disable, reason: unknown network: %s", Integer.valueOf(networkType));
                        enabled = false;
                }

                if(!enabled) {
                    Logger.debug("CloudScan", "cloud scan disable, reason: network: %s not in favor", Integer.valueOf(networkType));
                } else {
                    Logger.debug("CloudScan", "cloud scan enable, network: %s", Integer.valueOf(networkType));
                }
                return enabled;
            }
        }
    }

    @Override
    public void run() {
        if(this.latch != null) {
            List pending = this.items;
            List categories = this.conf.getCategories();
            // Filtering happens only when categories are configured; otherwise every item is sent
            // on, including excluded or hashless ones.
            if(categories != null && !categories.isEmpty()) {
                ArrayList filtered = new ArrayList();
                Iterator iterator = pending.iterator();

                while(iterator.hasNext()) {
                    ScanRecord record = (ScanRecord)iterator.next();
                    FileInfo info = record.fileInfo;
                    if(info.excluded || TextUtils.isEmpty(info.getHash())) {
                        continue;
                    }

                    // Records in a listed category are skipped when the cloud cache holds a
                    // verified record with status 3, 10 or 5 that does not match the configured
                    // rules. Records outside the listed categories are kept without a cache check.
                    if(categories.contains(record.fileInfo.category)) {
                        ScanRecord cached = this.cacheManager.queryCloud(record);
                        boolean skip = false;
                        if(cached != null && cached.fileInfo.verified) {
                            int status = cached.status;
                            if((3 == status || 10 == status || 5 == status) && !RecordMatcher.matches(cached, this.conf.getMatchRules())) {
                                skip = true;
                            }
                        }

                        if (skip) {
                            continue;
                        }
                    }

                    filtered.add(record);
                }
                pending = filtered;
            }

            // Each early exit still counts the latch down, so a waiter is not left blocked.
            if(pending.isEmpty()) {
                this.latch.countDown();
            } else if(!this.canScan()) {
                this.latch.countDown();
            } else if(!this.isState()) {
                this.latch.countDown();
            } else {
                ArrayList remaining = new ArrayList();
                AtomicReference reference = new AtomicReference();
                Iterator pendingIterator = pending.iterator();

                while(pendingIterator.hasNext()) {
                    ScanRecord record = (ScanRecord)pendingIterator.next();
                    reference.set(record);
                    // The record is passed by reference. When resolveCached returns null, the
                    // record left in the reference is queued for the cloud.
                    ScanRecord resolved = ScanResultHelper.resolveCached(reference, this.cacheManager, this.conf, EngineRuntime.getContext(), null, null, true);
                    if(resolved == null) {
                        resolved = (ScanRecord)reference.get();
                        remaining.add(resolved);
                    }
                }

                if(!remaining.isEmpty()) {
                    int batchSize = this.conf.getBatchSize();
                    this.scanBatches(remaining, batchSize, false);
                }

                this.latch.countDown();
            }
        } else {
            this.running = true;
            this.finished = false;
            long startTime = System.nanoTime();
            this.scanPending(false);
            statsLock.lock();

            try {
                timeStats[0] += (System.nanoTime() - startTime) / 1000000L;
                Logger.debug("CloudScan", "size:%d, time:%d", Integer.valueOf(this.items.size()), Long.valueOf((System.nanoTime() - startTime) / 1000000L));
                ++timeStats[1];
            } finally {
                statsLock.unlock();
            }

            this.finished = true;
            this.running = false;
            this.reset();
        }

    }
}
