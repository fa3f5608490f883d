/*
 * Data source that runs an APK file search through one ApkSearcher. It either returns all hits as
 * a list or streams them to a listener, and it passes cancellation on to the searcher.
 */
package com.cyroza.engine.scan.apk;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 APK 文件搜索任务，可自定义 key 列表。
 *
 */
public final class ApkSearchTask implements DataSource {

    public final String[] keys;
    public final int maxDepth;
    public final ApkSearcher searcher;

    public ApkSearchTask(final List parameters) {
        if (parameters != null) {
            // The list is copied so null entries can be dropped without changing the caller's
            // list. If the copy is empty afterwards, keys is null, the same as for a null
            // parameter list.
            ArrayList list = new ArrayList(parameters);
            list.remove(null);
            int size = list.size();
            this.keys = (size == 0) ? null : (String []) list.toArray(new String[size]);
        } else {
            this.keys = null;
        }
        // maxDepth is passed on as the minSize argument of searchApks and ResultFilter.
        this.maxDepth = 6;
        this.searcher = new ApkSearcher();    
    }

    @Override
    public List load() {
        return searcher.searchApks(keys, maxDepth);
    }

    @Override
    public void load(final ScanListener sink) {
        searcher.searchAndReport(keys, new ResultFilter(maxDepth, sink));
    }

    @Override
    public void setCancelled(boolean cancel) {
        if (cancel) {
            searcher.cancel();
        }
    }
}
