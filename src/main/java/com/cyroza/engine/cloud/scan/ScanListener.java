/*
 * Callbacks for scan results: per-item delivery and status, skip checks, progress, completion and
 * cancellation.
 */
package com.cyroza.engine.cloud.scan;

import com.cyroza.engine.scan.core.ScanRecord;

public interface ScanListener {

    void onItem(ScanRecord record);

    void onItemStatus(ScanRecord record, int status);

    boolean onItemSkipped(ScanRecord record);

    void onProgress(int progress);

    void onFinished();

    void onCancelled();
}
