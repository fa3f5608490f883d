package com.cyroza.engine.scan.extra;

import android.content.Context;

import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.cloud.scan.ScanListener;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.core.config.CloudScanConf;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Answers a record from the cloud answers in the result cache before it is sent to the cloud. */
public final class ScanResultHelper {
    private ScanResultHelper() {
    }

    /**
     * The cached cloud answer for the record in ref (cache target 2), unless it is a placeholder
     * (status 8) or a rule of the conf asks again; the listener hears it (type 4) and the latch is
     * counted down. Without one, null: with fill set, the record in ref first gets the file details
     * a cloud request sends.
     */
    public static ScanRecord resolveCached(AtomicReference<ScanRecord> ref, CloudCacheManager cache, CloudScanConf conf,
                                           Context context, ScanListener listener, CountDownLatch latch, boolean fill) {
        ScanRecord record = ref.get();
        // Target 2 selects the cloud answers. The record in ref is only read here, never replaced.
        ScanRecord cached = cache.query(record, 2);
        // A placeholder (status 8) or a matching rule sends the record to the cloud again instead
        // of reusing the answer.
        if (cached != null && cached.status != 8 && !RecordMatcher.matches(cached, conf.getMatchRules())) {
            if (listener != null) {
                listener.onItemStatus(cached, 4);
            }
            if (latch != null) {
                // Counted down only on a hit; on a miss the latch is left as it was.
                latch.countDown();
            }
            return cached;
        }
        if (fill) {
            // Filled only on a miss, so a hit costs no file reads.
            ExtraUtil.fillRecordFull(record, context, conf.getExtraConfig());
        }
        return null;
    }
}
