package com.oh.ad.core.common.connection;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Runnable that fetches request.url into request.file, then clears request.downloading and calls
 * the callback exactly once, whether or not the download worked.
 */
public class DownloadTask implements Runnable {
    public final DownloadRequest request;
    public final DownloadRequest.DownloadCallback callback;

    public DownloadTask(DownloadRequest request, DownloadRequest.DownloadCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        InputStream in = null;
        FileOutputStream outStream = null;
        Throwable error = null;
        try {
            URL downUrl = new URL(request.url);
            URLConnection conn = downUrl.openConnection();
            conn.connect();
            in = conn.getInputStream();
            // A missing Content-Length (-1) still writes the body; an empty body writes nothing.
            if (conn.getContentLength() != 0 && in != null) {
                if (!request.file.getParentFile().exists()) {
                    request.file.getParentFile().mkdirs();
                }
                outStream = new FileOutputStream(request.file);
                byte[] bytes = new byte[1024];
                int readLen;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((readLen = in.read(bytes)) != -1) {
                    outStream.write(bytes, 0, readLen);
                }
                in.close();
                outStream.close();
            }
        } catch (Throwable e) {
            // the failure is passed to the callback below
            error = e;
        } finally {
            closeQuietly(in);
            closeQuietly(outStream);
        }
        // Reset before the callback so a new download of the same request can start from inside
        // onFinish.
        request.downloading.set(false);
        if (callback != null) {
            // Passes the failure, or null when the body was read to its end, so a partial file is
            // not taken for a finished download.
            callback.onFinish(error);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }
}
