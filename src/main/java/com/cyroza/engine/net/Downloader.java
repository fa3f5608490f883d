package com.cyroza.engine.net;

import com.cyroza.engine.net.client.HttpClient;
import com.cyroza.engine.net.request.HttpFileRequest;
import com.cyroza.engine.net.response.HttpResponse;
import com.cyroza.engine.util.IoUtils;
import com.cyroza.engine.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Downloads a file into its directory and moves it to the target once complete, so a target
 * never holds a partial file.
 */
public final class Downloader {
    private final File directory;
    private final HttpClient httpClient;

    Downloader(File directory, HttpClient httpClient) {
        this.directory = directory;
        this.httpClient = httpClient;
    }

    /** True when the whole file is at the target; false on failure or when cancel was set. */
    public boolean download(String url, File target, Listener listener, AtomicBoolean cancel) {
        // The partial file is named after the target, so the target path itself never sees a
        // half-written file.
        File part = new File(directory, target.getName() + ".part");
        HttpResponse response = null;
        OutputStream out = null;
        try {
            response = httpClient.execute(new HttpFileRequest(url));
            if (response.getStatusCode() != 200) {
                Logger.log("Downloader", "status %d for %s", response.getStatusCode(), url);
                return false;
            }
            long total = response.getEntity().getContentLength();
            InputStream in = response.getEntity().getContent();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked before each write, so a cancel takes effect within one 8 KiB read and
                // the part file is deleted in finally.
                if (cancel.get()) {
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                // An unknown length (-1) or an empty body reports no progress, which also keeps
                // the division away from zero. Example: 4096 of 8192 bytes gives 50.
                if (listener != null && total > 0) {
                    // done * 100 is computed in long, so files over about 21 MB do not overflow
                    // before the division.
                    listener.onProgress((int) (done * 100 / total));
                }
            }
            // Closed before the rename, so every byte is on disk in the part file first. Setting
            // it to null stops finally from closing it again.
            out.close();
            out = null;
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // The old target is removed first, as File.renameTo can fail onto an existing file on
            // some platforms.
            target.delete();
            return part.renameTo(target);
        } catch (IOException e) {
            Logger.log(e);
            return false;
        } finally {
            IoUtils.closeQuietly(out);
            // After a successful rename the part file no longer exists; on any other path this
            // removes what was written.
            part.delete();
            if (response != null) {
                response.close();
            }
        }
    }

    /** Hears how much of a download has arrived, in percent (when its length is known). */
    public interface Listener {
        void onProgress(int percent);
    }
}
