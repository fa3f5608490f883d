package com.cyroza.engine.cloud.scan;

import android.os.Message;

import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.scan.cloud.ScanSettings;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.core.config.CloudScanConf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The cloud side of a dispatcher scan: gathers the records handed to it and sends them to the
 * cloud in batches (CloudScanTask), whose results go to the listener, until stopScan's total has
 * been sent or the thread quits.
 */
public final class ScanThread extends ScanWorker {
    public CloudCacheManager cacheManager;
    public CloudScanConf conf;
    public AvEngine sdkModule;
    public ScanSettings scanSettings;
    public ScanListener listener;
    /**
     * Thread-safe: records are added from other threads and drained on this one.
     */
    public final LinkedBlockingQueue<ScanRecord> queue = new LinkedBlockingQueue<>();
    /**
     * -1 until stopScan gives the total. It is volatile because stopScan is called from another
     * thread.
     */
    public volatile int total = -1;
    /**
     * Only touched on this thread, in handleMessage.
     */
    public int sent;

    public ScanThread() {
        super("sct");
    }

    public void enqueue(ScanRecord record) {
        queue.add(record);
    }

    public void requestNext() {
        // Starts the drain loop; each handled message queues the next one.
        sendMessageDelayed(1, 0);
    }

    /** The input is complete: total records in all; the thread ends once they are sent. */
    public void stopScan(int total) {
        this.total = total;
    }

    @Override
    public boolean handleMessage(Message message) {
        List<ScanRecord> batch = new ArrayList<>();
        // At most batchSize records per batch; a batchSize of 0 or less still takes one.
        queue.drainTo(batch, Math.max(1, scanSettings.batchSize));
        if (!batch.isEmpty()) {
            new CloudScanBuilder()
                    .setItems(batch)
                    .setConf(conf)
                    .setCacheManager(cacheManager)
                    .setSdkModule(sdkModule)
                    .setListener(listener)
                    .build()
                    .run();
            sent += batch.size();
        }
        // Quits only once the total is known and reached; with a total of 0 it quits on the first
        // pass.
        if (total >= 0 && sent >= total) {
            quit();
        } else {
            // An empty queue is polled again after 50 ms; after a batch the next pass runs at
            // once.
            sendMessageDelayed(1, batch.isEmpty() ? 50 : 0);
        }
        return true;
    }
}
