/*
 * Per-child listener used by CompositeScanner. It adds the child's progress into a shared running
 * total and passes records through unchanged. Only the counter for the last child, where
 * currentIndex equals total, sends the total to the outer listener. Reset and finish are dropped
 * because the composite sends each of those once itself.
 */
package com.cyroza.engine.scan.apk;

import com.cyroza.engine.scan.core.ScanRecord;

/**
 * 进度累加装饰器：把每个子 task 的 progress 累加起来，
 * 由最后一项 task 上报进度时再把累加值派给外层 sink。
 *
 */
public final class ProgressCounter implements ScanListener {

    public final CompositeScanner owner;
    public final ScanListener sink;
    /**
     * Single-element array shared by all counters created in one composite load call.
     */
    public final int[] cumulativePos;
    public final int currentIndex;
    public final int total;

    public ProgressCounter(final CompositeScanner owner, final ScanListener sink,
                    final int[] cumulativePos, final int currentIndex, final int total) {
        this.owner = owner;
        this.sink = sink;
        this.cumulativePos = cumulativePos;
        this.currentIndex = currentIndex;
        this.total = total;
    }

    @Override
    public void reset() {
        // nothing
    }

    @Override
    public void addProgress(final int delta) {
        cumulativePos[0] += delta;
        // For example, with three children reporting 2, 4 and 5, the first two only add, and the
        // third sends 11.
        if (currentIndex == total) {
            sink.addProgress(cumulativePos[0]);
        }
    }

    @Override
    public boolean onRecord(final ScanRecord result) {
        return sink.onRecord(result);
    }

    @Override
    public void finish(final int delta) {
        // nothing
    }
}
