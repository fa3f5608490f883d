/*
 * Listener wrapper that passes reset, progress, record and finish calls to an inner listener. It
 * adds accept(), which turns a raw APK path into a ScanRecord before passing it on.
 */
package com.cyroza.engine.scan.apk;

import com.cyroza.engine.scan.core.FileInfo;
import com.cyroza.engine.scan.core.ScanRecord;

/**
 * 过滤 APK 主包。
 *
 */
public final class ResultFilter implements ScanListener {

    public final ScanListener listener;
    public final int minSize;

    public ResultFilter(final int minSize, final ScanListener listener) {
        this.listener = listener;
        this.minSize = minSize;
    }

    @Override
    public void reset() {
        listener.reset();
    }

    @Override
    public void addProgress(final int delta) {
        listener.addProgress(delta);
    }

    @Override
    public boolean onRecord(final ScanRecord record) {
        return listener.onRecord(record);
    }

    /**
     * Returns the inner listener's verdict; FilteringSearchCallback stops the search when that
     * verdict is false.
     */
    public boolean accept(final String apkPath) {
        final ScanRecord result = new ScanRecord();
        final FileInfo info = result.fileInfo;
        info.path = apkPath;
        // As in CollectingSearchCallback, only a positive minSize is stored as the record size.
        if (minSize > 0) {
            info.size = minSize;
        }
        return onRecord(result);
    }

    @Override
    public void finish(final int count) {
        listener.finish(count);
    }

}
