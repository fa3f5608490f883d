/*
 * Puts two in-memory LRU maps in front of three persistent stores. The cloud and local stores each
 * have an LRU guarded by its own read-write lock; the APK store has none. An integer target picks
 * the store: 1 is cloud, 2 is local, 4 is APK, and for queries 3 means local first and then cloud.
 * Bitmasks built from the same values pick the stores for refill, flush and trim. Lookups check
 * the LRU first, fall back to the store and cache what it returns; writes go to the LRU and then,
 * unless kept in memory only, to the store. Dirty records in the LRUs reach disk only through
 * flushToDisk.
 */
package com.cyroza.engine.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.core.config.CloudScanConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class CloudCacheManager {
    public final CacheStore cloudStore;
    public final CacheStore localStore;
    public final CacheStore apkStore;

    /**
     * Keyed by each record's fast hash; resize swaps in a new instance under localLock's write
     * lock, which is why the field is not final.
     */
    public LruCache<String, ScanRecord> localLru;
    public final ReadWriteLock localLock;
    public LruCache<String, ScanRecord> cloudLru;
    public final ReadWriteLock cloudLock;

    public CloudCacheManager(Context context, CloudScanConf conf, String[] dbNames) {
        // One capacity sizes both LRUs and the local store's row limit; getCache raises the store
        // limit to at least 100, but the LRUs take the value as given, and LruCache rejects a size
        // of zero or less.
        int maxRows = conf.getCapacity();

        // dbNames[0] names the database and dbNames[1] the table, so the array needs at least two
        // elements.
        cloudStore = new CacheStoreBuilder(context)
                .withDatabase(dbNames[0])
                .withTable(dbNames[1])
                .build();
        localStore = new SqlCacheConfig(context)
                .withMaxRows(maxRows)
                .getCache();
        apkStore = new ApkCacheStore(context);

        localLru = new LruCache<>(maxRows);
        localLock = new ReentrantReadWriteLock();
        cloudLru = new LruCache<>(maxRows);
        cloudLock = new ReentrantReadWriteLock();
    }

    /**
     * Returns the records whose dirty flag is 1 and resets each flag to 0 in the same pass, so a
     * record is handed out again only after it is marked dirty again; null entries are skipped.
     */
    public static List collectAndClearDirty(List entries) {
        List dirty = new ArrayList();
        for (Object entry : entries) {
            ScanRecord r = (ScanRecord) entry;
            if (r != null && r.dirty == 1) {
                dirty.add(r);
                r.dirty = 0;
            }
        }
        return dirty;
    }

    /**
     * Copies the LRU values while holding the read lock and calls upsertAll only after releasing
     * it, so the store write runs outside the lock; only dirty records are passed on.
     */
    public static void flushSnapshot(LruCache<String, ScanRecord> lru, Lock readLock, CacheStore store) {
        List snapshot;
        readLock.lock();
        try {
            snapshot = new ArrayList(lru.snapshot().values());
        } finally {
            readLock.unlock();
        }
        store.upsertAll(collectAndClearDirty(snapshot));
    }

    /**
     * Replaces both LRUs with empty ones, so every cached entry, dirty or not, is dropped; for
     * example, resize(40) gives LRUs and a local store limit of 100.
     */
    public void resize(int maxRows) {
        if (localLru.size() == maxRows) {
            return;
        }
        // This floor of 100 is the same minimum that SqlCacheConfig.getCache enforces on the
        // store.
        int effectiveMax = Math.max(maxRows, 100);
        ((SqlCloudCache) localStore).setMaxRows(effectiveMax);

        // Each swap is done under the matching write lock, which is held only for the assignment.
        cloudLock.writeLock().lock();
        try {
            cloudLru = new LruCache<>(effectiveMax);
        } finally {
            cloudLock.writeLock().unlock();
        }

        localLock.writeLock().lock();
        try {
            localLru = new LruCache<>(effectiveMax);
        } finally {
            localLock.writeLock().unlock();
        }
    }

    /**
     * Records without a fast hash are ignored. Target 4 skips the memory step because putIntoCache
     * handles only targets 1 and 2. cacheOnly stops before the store write, and an unknown target
     * writes nothing to a store.
     */
    public void store(ScanRecord record, int target, boolean cacheOnly) {
        if (record == null) {
            return;
        }
        String fastHash = record.fastHash();
        if (TextUtils.isEmpty(fastHash)) {
            return;
        }
        putIntoCache(record, record, target);
        if (cacheOnly) {
            return;
        }
        switch (target) {
            case 1:
                cloudStore.updateByHash(record);
                return;
            case 2:
                localStore.updateByHash(record);
                return;
            case 4:
                apkStore.updateByHash(record);
                return;
            default:
                return;
        }
    }

    /**
     * Goes straight to the store without touching the LRUs, so copies of these records already in
     * memory are left as they were.
     */
    public void storeAll(List records, int target) {
        switch (target) {
            case 1:
                cloudStore.upsertAll(records);
                return;
            case 2:
                localStore.upsertAll(records);
                return;
            case 4:
                apkStore.upsertAll(records);
                return;
            default:
                return;
        }
    }

    /**
     * Returns the chosen store's queryAll map, or null for any target other than 1, 2 or 4.
     */
    public HashMap snapshotMap(int target) {
        CacheStore store;
        switch (target) {
            case 1:
                store = cloudStore;
                break;
            case 2:
                store = localStore;
                break;
            case 4:
                store = apkStore;
                break;
            default:
                return null;
        }
        return store.queryAll();
    }

    /**
     * Only bits 1 and 2 are honoured because the APK store has no LRU; hashes already cached are
     * left alone, so in-memory records win over the disk copies.
     */
    public void refillFromDisk(int bitmask) {
        if ((bitmask & 1) != 0) {
            putAllIntoCache(cloudStore.queryAll().values(), 1);
        }
        if ((bitmask & 2) != 0) {
            putAllIntoCache(localStore.queryAll().values(), 2);
        }
    }

    /**
     * Writes only dirty records; bit 4 is ignored because APK records are written straight to
     * their store.
     */
    public void flushToDisk(int bitmask) {
        if ((bitmask & 1) != 0) {
            flushSnapshot(cloudLru, cloudLock.readLock(), cloudStore);
        }
        if ((bitmask & 2) != 0) {
            flushSnapshot(localLru, localLock.readLock(), localStore);
        }
    }

    /**
     * key supplies the hash and record the value, so lookupCache can cache a store result under
     * the queried record's hash; a null record from a store miss is not cached.
     */
    private void putIntoCache(ScanRecord key, ScanRecord record, int target) {
        if (key == null || record == null) {
            return;
        }
        Lock lock;
        LruCache<String, ScanRecord> lru;
        switch (target) {
            case 1:
                lock = cloudLock.writeLock();
                lru = cloudLru;
                break;
            case 2:
                lock = localLock.writeLock();
                lru = localLru;
                break;
            default:
                return;
        }
        String fastHash = key.fastHash();
        if (TextUtils.isEmpty(fastHash)) {
            return;
        }
        lock.lock();
        try {
            // In the local LRU, a record in state 8 or 11 never replaces an existing entry; it is
            // inserted only when the hash is absent.
            if (target == 2 && (record.state == 8 || record.state == 11) && lru.get(fastHash) != null) {
                return;
            }
            lru.put(fastHash, record);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Adds only hashes that are not yet cached, and takes no lock while doing so.
     */
    private void putAllIntoCache(Collection records, int target) {
        if (records == null || records.isEmpty()) {
            return;
        }
        LruCache<String, ScanRecord> lru;
        switch (target) {
            case 1:
                lru = cloudLru;
                break;
            case 2:
                lru = localLru;
                break;
            default:
                return;
        }
        Iterator it = records.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            ScanRecord record = (ScanRecord) it.next();
            String fastHash = record.fastHash();
            if (!TextUtils.isEmpty(fastHash) && lru.get(fastHash) == null) {
                lru.put(fastHash, record);
            }
        }
    }

    /**
     * The read lock covers only the LRU get. The store query and the re-insert through
     * putIntoCache, which takes the write lock, happen after the lock is released.
     */
    private ScanRecord lookupCache(ScanRecord record, int target) {
        Lock lock;
        LruCache<String, ScanRecord> lru;
        CacheStore store;
        switch (target) {
            case 1:
                lock = cloudLock.readLock();
                lru = cloudLru;
                store = cloudStore;
                break;
            case 2:
                lock = localLock.readLock();
                lru = localLru;
                store = localStore;
                break;
            default:
                return null;
        }
        String fastHash = record.fastHash();
        if (TextUtils.isEmpty(fastHash)) {
            return null;
        }
        lock.lock();
        ScanRecord cached;
        try {
            cached = lru.get(fastHash);
        } finally {
            lock.unlock();
        }
        // On a miss the store result, which may be null, is returned, and it is cached only when
        // it is non-null.
        if (cached == null) {
            ScanRecord queried = store.queryByHash(record);
            putIntoCache(record, queried, target);
            return queried;
        }
        // Local hits are accepted on the hash alone, after ScanRecord.copyFields runs on the
        // queried and cached records.
        if (target == 2) {
            ScanRecord.copyFields(record, cached);
            return cached;
        }
        // Cloud hits must also match signature, identity and origin; if any of the three on the
        // query is null or differs, the entry is re-read from the store, and a non-null result
        // replaces the cached one.
        if (record.signature == null || record.identity == null || record.origin == null || !record.signature.equals(cached.signature) || !record.identity.equals(cached.identity) || !record.origin.equals(cached.origin)) {
            ScanRecord queried2 = store.queryByHash(record);
            putIntoCache(record, queried2, target);
            return queried2;
        }
        ScanRecord.copyFields(record, cached);
        return cached;
    }

    public ScanRecord query(ScanRecord record, int target) {
        if (record == null) {
            return null;
        }
        if (TextUtils.isEmpty(record.fastHash())) {
            return null;
        }
        switch (target) {
            case 1:
                return lookupCache(record, 1);
            case 2:
                return lookupCache(record, 2);
            case 3:
                // Look in the local store first, then fall back to the cloud store
                ScanRecord localResult = lookupCache(record, 2);
                if (localResult != null) {
                    return localResult;
                }
                return lookupCache(record, 1);
            default:
                return null;
        }
    }

    /**
     * Queries the local store by package name plus key hash and/or keyset hash (mode 1); without a
     * package name and at least one of the two hashes it returns null.
     */
    public ScanRecord queryCloud(ScanRecord record) {
        if (record == null) {
            return null;
        }
        String packageName = record.fileInfo.getPackageName();
        String keyHash = record.keyHash;
        String keysetHash = record.keysetHash;
        if (TextUtils.isEmpty(packageName) || (TextUtils.isEmpty(keyHash) && TextUtils.isEmpty(keysetHash))) {
            return null;
        }
        return localStore.queryByMode(record, 1);
    }

    /**
     * Acts on the cloud store only, which must be a CacheStoreAdapter or the cast throws
     * ClassCastException.
     */
    public void removeByPackage(String appInfo) {
        ((CacheStoreAdapter) cloudStore).removeByPackage(appInfo);
    }

    public void removeByKeyset(String keysetHash) {
        ((CacheStoreAdapter) cloudStore).removeByKeyset(keysetHash);
    }

    /**
     * args[0] is the package and args[1] the keyset hash; the two removals run one after the
     * other, each deleting its own matches.
     */
    public void removeByPackageAndKeyset(String[] args) {
        removeByPackage(args[0]);
        removeByKeyset(args[1]);
    }

    /**
     * Calls trimOldest on each selected store; for SqlCloudCache this deletes only the oldest rows
     * beyond maxRows, not every row.
     */
    public void clearStores(int bitmask) {
        if ((bitmask & 1) != 0) {
            cloudStore.trimOldest();
        }
        if ((bitmask & 2) != 0) {
            localStore.trimOldest();
        }
        if ((bitmask & 4) != 0) {
            apkStore.trimOldest();
        }
    }
}
