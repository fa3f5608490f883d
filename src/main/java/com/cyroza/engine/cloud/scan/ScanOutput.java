/*
 * Moves one batch of scan records through a message loop and reports each step to a callback
 * Handler. Message 2 takes each queued record, fills it and announces it. Two delayed messages
 * then race: message 4, and its 20 ms repost as message 3, waits for a result to appear in
 * metaCache through cacheMeta, while message 5 reports anyway after retryDelay. Whichever reports
 * first removes the other's pending posts, counts the record and requests the next one. The batch
 * ends when processedCount reaches the total carried by message 6.
 */
package com.cyroza.engine.cloud.scan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.scan.cloud.ScanStateListener;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.core.scan.ScannerUtils;
import com.cyroza.engine.scan.core.config.model.ScanConfig;
import com.cyroza.engine.report.EngineHelper;
import com.cyroza.engine.report.base.CachedResult;
import com.cyroza.engine.scan.extra.ExtraUtil;
import com.cyroza.engine.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ScanOutput extends ScanWorker {
	public CloudCacheManager cacheManager;
	public ScanConfig engineSettings;
	public ScanDispatcher2 dispatcher;
	public Context context;
	public ScannerUtils scannerUtils;
	public Handler callbackHandler;
	public ScanStateListener scanListener;
	/**
	 * Records waiting to be announced. Message 2 takes one per turn, and an empty poll leads to
	 * the completion check.
	 */
	public final BlockingQueue metaQueue = new LinkedBlockingQueue();
	/**
	 * Holds the same records as metaQueue. Message 3 drains it to fill records ahead of their
	 * turn.
	 */
	public final BlockingQueue retryQueue = new LinkedBlockingQueue();
	/**
	 * Results keyed by ScanRecord.getKey; a record counts as answered once its key is here. It is
	 * read and written only under cacheLock.
	 */
	public final Map metaCache = new HashMap();
	public final ReentrantLock cacheLock = new ReentrantLock();
	/**
	 * Stays -1 until message 6 delivers the real total, so checkBatchComplete cannot match
	 * processedCount before then, because that count starts at 0 and only grows.
	 */
	public int totalCount = -1;
	/**
	 * Incremented once per reported record, either in processMeta on a hit or in the message 5
	 * branch.
	 */
	public int processedCount = 0;
	/**
	 * Delay for the first metaCache check (message 4) of a record. The builder never sets it, so
	 * it stays 0 unless setCacheDelay is called.
	 */
	public int cacheDelay;
	/**
	 * Delay before message 5, when a record still missing from metaCache is reported anyway.
	 */
	public int retryDelay;
	/**
	 * Volatile so a stop set on one thread is seen by the message loop at its next check. Once it
	 * is set, posts and callback sends are skipped.
	 */
	public volatile boolean stopped = false;
	/**
	 * The read lock is held while sending to callbackHandler and the write lock while nulling it,
	 * so clearReferences cannot clear the handler between the null check and the send.
	 */
	public final ReentrantReadWriteLock callbackLock = new ReentrantReadWriteLock();
	public final ReentrantReadWriteLock dispatcherLock = new ReentrantReadWriteLock();

	public ScanOutput() {
		super("sop");
	}

	public ScanOutput(byte unused) {
		this();
	}

	/**
	 * These static setters return the value they store, and ScanOutputBuilder uses them to fill
	 * the fields before build.
	 */
	public static int setCacheDelay(ScanOutput output, int cacheDelay) {
		output.cacheDelay = cacheDelay;
		return cacheDelay;
	}

	public static Context set(ScanOutput output, Context context) {
		output.context = context;
		return context;
	}

	public static Handler getCallbackHandler(ScanOutput output) {
		return output.callbackHandler;
	}

	public static Handler set(ScanOutput output, Handler callbackHandler) {
		output.callbackHandler = callbackHandler;
		return callbackHandler;
	}

	public static CloudCacheManager set(ScanOutput output, CloudCacheManager cacheManager) {
		output.cacheManager = cacheManager;
		return cacheManager;
	}

	public static ScanConfig set(ScanOutput output, ScanConfig engineSettings) {
		output.engineSettings = engineSettings;
		return engineSettings;
	}

	public static ScanDispatcher2 set(ScanOutput output, ScanDispatcher2 dispatcher) {
		output.dispatcher = dispatcher;
		return dispatcher;
	}

	public static ScannerUtils set(ScanOutput output, ScannerUtils scannerUtils) {
		output.scannerUtils = scannerUtils;
		return scannerUtils;
	}

	public static ScanStateListener set(ScanOutput output, ScanStateListener scanListener) {
		output.scanListener = scanListener;
		return scanListener;
	}

	public static int setRetryDelay(ScanOutput output, int retryDelay) {
		output.retryDelay = retryDelay;
		return retryDelay;
	}

	public static Context getContext(ScanOutput output) {
		return output.context;
	}

	public static ScannerUtils getScannerUtils(ScanOutput output) {
		return output.scannerUtils;
	}

	public static ScanDispatcher2 getDispatcher(ScanOutput output) {
		return output.dispatcher;
	}

	public static CloudCacheManager getCacheManager(ScanOutput output) {
		return output.cacheManager;
	}

	/**
	 * Sets stopped before removing messages so that handlers already running skip their work. It
	 * then clears the callback and dispatcher before the base class stops the loop.
	 */
	@Override
	public final boolean quit() {
		stopped = true;
		cancelPendingMessages();
		clearReferences();
		return super.quit();
	}

	/**
	 * Puts the record into both queues; the return value is the result of the metaQueue add.
	 */
	public final boolean enqueue(ScanRecord sr) {
		this.retryQueue.add(sr);
		return this.metaQueue.add(sr);
	}

	/**
	 * Stops like quit, but first sends callback message 6 with extra as arg1. Returns 0 when the
	 * base quit succeeds and -1 otherwise.
	 */
	public final int stopScan(int extra) {
		this.stopped = true;
		this.cancelPendingMessages();
		Lock log = this.callbackLock.readLock();
		log.lock();

		try {
			if (this.callbackHandler != null) {
				Message e = this.callbackHandler.obtainMessage(6, extra, 0);
				this.callbackHandler.sendMessage(e);
			}
		} finally {
			log.unlock();
		}

		this.clearReferences();
		return (super.quit() ? 0 : -1);
	}

	/**
	 * Schedules message 2, which takes the next record from metaQueue.
	 */
	private void postNextMeta(long delay) {
		if (!stopped) {
			super.sendMessageDelayed(2, delay);
		}
	}

	/**
	 * Entry point for results: once a record's key is here, the next message 4, 3 or 5 for that
	 * record reports this stored copy.
	 */
	public final void cacheMeta(ScanRecord sr) {
		ReentrantLock lock = this.cacheLock;
		lock.lock();

		try {
			this.metaCache.put(sr.getKey(), sr);
		} finally {
			lock.unlock();
		}
	}

	private ScanRecord findCached(ScanRecord sr) {
		ReentrantLock lock = this.cacheLock;
		lock.lock();

		ScanRecord scanRecord;
		try {
			scanRecord = (ScanRecord) this.metaCache.get(sr.getKey());
		} finally {
			lock.unlock();
		}

		return scanRecord;
	}

	/**
	 * Fills the record through ExtraUtil only when its digest is empty and returns the result of
	 * that call. A record that already has a digest returns false and nothing is done.
	 */
	private boolean dispatchMeta(ScanRecord sr) {
		return TextUtils.isEmpty(sr.meta.getDigest()) ? ExtraUtil.fillRecordFull(sr, this.context, this.engineSettings) : false;
	}

	private void postMessage(int msg, Object obj, long delay) {
		if (!stopped) {
			super.sendMessageDelayed(msg, obj, delay);
		}
	}

	/**
	 * Sets resultType from scanState, converts and saves the record when cacheMode is nonzero,
	 * stores finished or cacheable records in cacheManager, then posts callback message 4 with the
	 * record.
	 */
	private void notifyResult(ScanRecord sr) {
		if (this.scannerUtils != null) {
			this.scannerUtils.handle(sr);
		}

		if (sr != null) {
			// Example: state 1 with timedOut gives 8 and without it gives 7. States 2 to 5 and 10
			// give 0, states 8 and 11 keep their resultType, and 6, 7, 9 and any other state give
			// 3.
			switch (sr.scanState) {
				case 1:
					sr.resultType = (sr.timedOut ? 8 : 7);
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 10:
					sr.resultType = 0;
					break;
				case 6:
				case 7:
				case 9:
				default:
					sr.resultType = 3;
					break;
				case 8:
					break;
				case 11:
					break;
			}
		}

		sr.prepare(this.context, this.engineSettings);
		// With a nonzero cacheMode, the record is turned into a CachedResult, that result is
		// applied back to the record, it is saved through EngineHelper, and
		// ScanDispatcher2.resetResult is run on the record.
		if (sr.meta.cacheMode != 0) {
			CachedResult cachedResult = sr.toCachedResult();
			sr.applyCached(cachedResult);
			sr.applyCached(cachedResult, this.engineSettings);
			EngineHelper.save(cachedResult);
			ScanDispatcher2.resetResult(sr);
		}

		Lock log = this.callbackLock.readLock();
		log.lock();
		// Only records in state 4 or marked cacheable go into the cloud cache, with the same
		// arguments that SingleScanExecutor.scan uses.
		if (sr.scanState == 4 || sr.cacheable) {
			this.cacheManager.store(sr, 4, false);
		}

		try {
			if (!this.stopped && this.callbackHandler != null) {
				Message e = this.callbackHandler.obtainMessage(4, sr);
				this.callbackHandler.sendMessage(e);
			}
		} finally {
			log.unlock();
		}

	}

	/**
	 * On a hit the record is reported and pending message 5 and 3 posts are removed, so it is not
	 * reported twice. On a miss it is checked again in 20 ms through message 3.
	 */
	private void processMeta(ScanRecord sr) {
		if (!stopped) {
			ScanRecord result = findCached(sr);
			if (result == null) {
				postMessage(3, sr, 20L);
			} else {
				notifyResult(result);
				super.removeMessages(new int[]{5, 3});
				requestNext();
				++this.processedCount;
			}

		}
	}

	/**
	 * Removes every message code this loop handles.
	 */
	private void cancelPendingMessages() {
		super.removeMessages(new int[]{1, 6, 2, 4, 5, 3});
	}

	private void requestNext() {
		if (!stopped) {
			postNextMeta(0L);
		}
	}

	/**
	 * Returns true whenever all records are counted, even when stopped. Only when not stopped does
	 * it send callback message 5, call the dispatcher's onCancelled and quit.
	 */
	private boolean checkBatchComplete() {
		if (processedCount == totalCount) {
			Lock log = this.callbackLock.readLock();
			log.lock();

			try {
				if (!stopped && this.callbackHandler != null) {
					this.callbackHandler.sendEmptyMessage(5);
				}
			} finally {
				log.unlock();
			}

			if (!stopped) {
				Lock log2 = this.dispatcherLock.readLock();
				log2.lock();

				try {
					if (this.dispatcher != null) {
						this.dispatcher.onCancelled();
					}
				} finally {
					log2.unlock();
				}

				quit();
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each field is nulled under its own write lock, which waits for any reader that is still
	 * sending through it.
	 */
	private void clearReferences() {
		Lock log = this.callbackLock.writeLock();
		log.lock();
		this.callbackHandler = null;
		log.unlock();
		Lock log2 = this.dispatcherLock.writeLock();
		log2.lock();
		this.dispatcher = null;
		log2.unlock();
	}

	@Override
	public final boolean handleMessage(Message message) {
		if (this.stopped) {
			return true;
		} else {
			switch (message.what) {
				// Message 1 starts the batch: it forwards callback message 1 and requests the
				// first record.
				case 1:
					Logger.debug("ScanOutput", "batch scan start");
					Lock startLog = this.callbackLock.readLock();
					startLog.lock();

					try {
						if (!stopped && this.callbackHandler != null) {
							this.callbackHandler.sendEmptyMessage(1);
						}
					} finally {
						startLog.unlock();
					}

					requestNext();
					return true;
				// Message 6 says input enumeration has finished, with the total in arg1. The total
				// is forwarded as arg1 of callback message 2 and stored, and the completion check
				// runs at once in case every record was already reported.
				case 6:
					int total = message.arg1;
					Logger.debug("ScanOutput", "scan input find finish, total:%d", new Object[]{Integer.valueOf(total)});
					Lock log = this.callbackLock.readLock();
					log.lock();

					try {
						if (!stopped && this.callbackHandler != null) {
							Message e = this.callbackHandler.obtainMessage(2, total, 0);
							this.callbackHandler.sendMessage(e);
						}
					} finally {
						log.unlock();
					}

					this.totalCount = total;
					checkBatchComplete();
					return true;
				case 2:
					ScanRecord sr = (ScanRecord) this.metaQueue.poll();
					Logger.debug("ScanOutput", "handle the next meta:%s", new Object[]{sr == null ? "null" : sr.meta.path});
					// With an empty queue, the batch either ends or the queue is polled again in
					// 20 ms while records may still be enqueued.
					if (sr == null) {
						if (!checkBatchComplete() && !stopped) {
							postNextMeta(20L);
						}

						return true;
					} else {
						// A copy found in the cloud cache replaces the queued record but keeps its
						// flags. The callback gets this chosen record, while the delayed messages
						// carry the queued one.
						ScanRecord lock = this.cacheManager.query(sr, 3);
						if (lock != null) {
							lock.meta.flags = sr.meta.flags;
						} else {
							lock = sr;
						}

						this.dispatchMeta(lock);
						Lock log3 = this.callbackLock.readLock();
						log3.lock();

						try {
							if (!stopped && this.callbackHandler != null) {
								Message e2 = this.callbackHandler.obtainMessage(3, lock);
								this.callbackHandler.sendMessage(e2);
							}
						} finally {
							log3.unlock();
						}

						if (stopped) {
							Logger.debug("ScanOutput", "Scan stopped");
							return true;
						} else {
							// Two timers start for the record: message 4 checks metaCache after
							// cacheDelay, and message 5 forces a report after retryDelay.
							this.postMessage(4, sr, (long) this.cacheDelay);
							this.postMessage(5, sr, (long) this.retryDelay);
							return true;
						}
					}
				case 3:
				case 4:
					Object recordObj = message.obj;
					if (!(recordObj instanceof ScanRecord)) {
						return false;
					} else {
						ScanRecord record = (ScanRecord) recordObj;
						// Message 4 checks metaCache directly, while message 3 first tries to fill
						// other queued records.
						if (message.what == 4) {
							this.processMeta(record);
							return true;
						}

						// dispatch up to 20 queued records until one succeeds
						boolean dispatched = false;

						// Example: if the first two polled records already have digests,
						// dispatchMeta returns false for both and the loop goes on. It stops at
						// the first true, at an empty queue, or after 20 polls.
						for (int retry = 0; !dispatched && retry < 20; ++retry) {
							ScanRecord sr2 = (ScanRecord) this.retryQueue.poll();
							if (sr2 == null) {
								break;
							}

							dispatched = this.dispatchMeta(sr2);
						}

						this.processMeta(record);
						return true;
					}
				// Message 5 fires after retryDelay unless a cache hit removed it, and it reports
				// whatever is available.
				case 5:
					Object obj = message.obj;
					if (!(obj instanceof ScanRecord)) {
						return false;
					} else {
						ScanRecord sr1 = (ScanRecord) obj;
						ScanRecord scanRecord = findCached(sr1);
						if (scanRecord == null) {
							// A record with flag 4 gets one more cache lookup if the dispatcher
							// accepts the skip. If that lookup still misses, a synthetic result
							// is built.
							if ((sr1.meta.flags & 4) != 0 && this.dispatcher.onItemSkipped(sr1)) {
								String name = sr1.meta.path;
								scanRecord = this.findCached(sr1);
							}
							if (scanRecord == null) {
								// The synthetic result uses state 1, which notifyResult turns into
								// resultType 8 because timedOut is set on the new record. The error
								// code is 2 when flag 2 is set, otherwise 4.
								sr1.timedOut = true;
								scanRecord = new ScanRecord(sr1.meta);
								scanRecord.timedOut = true;
								scanRecord.scanState = 1;
								scanRecord.detail = null;
								scanRecord.extraDetail = null;
								if ((sr1.meta.flags & 2) != 0) {
									scanRecord.errorCode = 2;
								} else {
									scanRecord.errorCode = 4;
								}
							}
						}

						notifyResult(scanRecord);
						if (!this.stopped) {
							// Removing messages 4 and 3 stops the cache-check path from reporting
							// this record a second time.
							super.removeMessages(new int[]{4, 3});
							requestNext();
							++this.processedCount;
						}

						return true;
					}
				default:
					return false;
			}
		}
	}
}
