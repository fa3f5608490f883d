/*
 * Runs a native file search for APK paths and routes each hit to a listener created for that call.
 * The listener is stored in the volatile callback field so cancel() on another thread can stop the
 * active search. Both search methods are synchronized, so one instance runs one search at a time;
 * cancel() is not synchronized, so it can reach a search already running.
 */
package com.cyroza.engine.scan.apk;

import com.cyroza.engine.security.NativeUtils;
import com.cyroza.engine.security.SearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * APK 文件搜索封装，串行执行并可取消。底层为 {@link NativeUtils#searchFile(String[], SearchListener)}，
 * 整个类对同一个实例是串行的（搜索期间保存当前回调以便 {@link #cancel()}）。
 */
public final class ApkSearcher {

    /** 当前进行中的搜索回调，{@link #cancel()} 通过它停止搜索。 */
    public volatile SearchListener callback;

    /** 搜索 APK 文件，返回所有匹配的结果列表。 */
    public synchronized List searchApks(String[] keys, int minSize) {
        List results = new ArrayList();
        // Each hit becomes a record appended to results, and the list is returned once the native
        // call returns.
        callback = new CollectingSearchCallback(results, minSize);
        NativeUtils.searchFile(keys, callback);
        return results;
    }

    /** 取消当前搜索。 */
    public void cancel() {
        // The field is read once, so a concurrent swap cannot change it between the null check and
        // reset().
        SearchListener current = callback;
        if (current != null) {
            current.reset();
        }
    }

    /** 搜索 APK 文件，按调用方提供的过滤器接收结果。 */
    public synchronized void searchAndReport(String[] keys, ResultFilter resultFilter) {
        resultFilter.reset();
        callback = new FilteringSearchCallback(this, resultFilter);
        int count = NativeUtils.searchFile(keys, callback);

        // Progress gets the native count only when the listener was not stopped; finish is sent
        // either way.
        if (!callback.isStop()) {
            resultFilter.addProgress(count);
        }
        resultFilter.finish(count);
    }
}
