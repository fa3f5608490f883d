/*
 * APK listener that hands each found path to a ResultFilter and stops the native search once the
 * filter rejects a record.
 */
package com.cyroza.engine.scan.apk;

import com.cyroza.engine.scan.filter.StopFlag;

/**
 * 使用外部 {@link ResultFilter} 过滤搜索结果的回调包装。
 *
 */
public final class FilteringSearchCallback extends ApkSearchCallbackBase {

    public final ApkSearcher owner;
    public final StopFlag stopFlag;
    public final ResultFilter resultFilter;

    public FilteringSearchCallback(final ApkSearcher owner, final ResultFilter filter) {
        this.owner = owner;
        this.stopFlag = null;
        this.resultFilter = filter;
    }

    @Override
    public void onSearch(String apkPath) {
        if (stopFlag != null && stopFlag.isStopped()) {
            return;
        }
        if (!resultFilter.accept(apkPath)) {
            // reset() is the same call ApkSearcher.cancel() uses to halt a search, so a false from
            // accept ends the scan.
            reset();
        }
    }

}
