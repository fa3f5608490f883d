/*
 * Data source that runs several child data sources in list order. The list form joins each child's
 * results. The streaming form gives each child its own ProgressCounter, and all of them share one
 * single-element position array, so progress adds up across children. The outer listener gets one
 * reset and one finish with the summed total. Cancellation is passed on to every child.
 */
package com.cyroza.engine.scan.apk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 复合扫描器。
 *
 */
public final class CompositeScanner implements DataSource {

    public final List taskList;

    public CompositeScanner(final List taskList) {
        this.taskList = taskList;
    }

    @Override
    public List load() {
        if (taskList == null || taskList.isEmpty()) {
            return Collections.emptyList();
        }
        List result = new ArrayList();
        for (final Iterator i = taskList.iterator(); i.hasNext(); ) {
            result.addAll(((DataSource) i.next()).load());
        }
        return result;
    }

    @Override
    public void load(final ScanListener sink) {
        sink.reset();
        if (taskList == null || taskList.isEmpty()) {
            // An empty or missing list still sends the reset, zero progress and finish sequence.
            sink.addProgress(0);
            sink.finish(0);
            return;
        }

        int total = taskList.size();
        int currentIndex = 0;
        // A single-element array lets each ProgressCounter add into the same running total.
        final int[] cumulativePos = new int[1];
        for (final Iterator i = taskList.iterator(); i.hasNext(); ) {
            currentIndex++;
            DataSource task = (DataSource) i.next();
            // A null entry is skipped but still advances currentIndex, so numbering stays aligned
            // with total.
            if (task != null) {
                task.load(new ProgressCounter(this, sink, cumulativePos, currentIndex, total));
            }
        }
        // For example, children reporting 3 and 5 leave cumulativePos at 8, and 8 is the count
        // passed to finish.
        sink.finish(cumulativePos[0]);
    }

    @Override
    public void setCancelled(boolean cancel) {
        for (final Iterator i = taskList.iterator(); i.hasNext(); ) {
            DataSource task = (DataSource) i.next();
            task.setCancelled(cancel);
        }
    }
}
