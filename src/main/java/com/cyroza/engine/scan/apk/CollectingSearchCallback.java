/*
 * Listener that turns each APK path reported by the native search into a ScanRecord and appends it
 * to a list owned by the caller.
 */
package com.cyroza.engine.scan.apk;

import com.cyroza.engine.scan.core.FileInfo;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.filter.StopFlag;
import com.cyroza.engine.security.SearchListener;

import java.util.List;

/**
 * 收集所有搜索命中结果的回调实现。
 *
 */
public final class CollectingSearchCallback extends SearchListener {

    public final StopFlag stopFlag;
    public final List collector;
    public final int minSize;

    /**
     * The list is stored as given, and ApkSearcher returns that same instance to its caller.
     */
    public CollectingSearchCallback(final List collector, final int minSize) {
        this.collector = collector;
        this.minSize = minSize;
        this.stopFlag = null;
    }

    @Override
    public String includeSuffix() {
        return ".apk";
    }

    @Override
    public void onSearch(String apkPath) {
        if (stopFlag != null && stopFlag.isStopped()) {
            return;
        }

        ScanRecord record = new ScanRecord();
        FileInfo info = record.fileInfo;
        info.path = apkPath;
        // A positive minSize is written as the record size; zero or a negative value leaves the
        // record's default size.
        if (minSize > 0) {
            info.size = minSize;
        }
        collector.add(record);
    }
}
