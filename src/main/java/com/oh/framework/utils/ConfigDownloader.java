package com.oh.framework.utils;

import com.oh.bb.mmkv.KvStore;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One download of a remote config file to targetFile. A successful download stores its time, which
 * AppConfig reads to space out fetches.
 */
public class ConfigDownloader {

    /** Hears how a download ended; every method is optional. */
    public interface DownloadListener {
        default void onFinished(Throwable error) {
        }
    }

    public final String url;
    public final File targetFile;
    public final AtomicBoolean downloading = new AtomicBoolean(false);
    public DownloadListener listener;

    public ConfigDownloader(String url, String targetPath) {
        this.url = url;
        this.targetFile = new File(targetPath);
    }

    public void onFailure(Exception e) {
        onDownloadFinished(e);
    }

    /** Called once the download ends; error is null on success. */
    public void onDownloadFinished(Throwable error) {
        if (error == null) {
            // The time goes to the multi-process store, so other processes of the app see it too.
            KvStore.openMultiProcess("lib_remote_config")
                    .putLong("MMKV_KEY_LAST_UPDATE_CONFIG_TIME", System.currentTimeMillis());
        } else {
            // On failure the partial file is removed and no time is stored, so the next fetch is
            // not held back.
            targetFile.delete();
        }
        // The flag is cleared before the listener runs, so the listener can start another
        // download.
        downloading.set(false);
        if (listener != null) {
            listener.onFinished(error);
        }
    }
}
