/*
 * Pairs a download URL with its destination file and a downloading flag that starts false;
 * DownloadTask clears the flag after each run and reports the result through DownloadCallback.
 */
package com.oh.ad.core.common.connection;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadRequest {
    public final AtomicBoolean downloading = new AtomicBoolean(false);
    public final String url;
    public final File file;

    public DownloadRequest(final String url, final File file) {
        this.url = url;
        this.file = file;
    }

    public interface DownloadCallback {
        void onFinish(Throwable throwable);
    }
}
