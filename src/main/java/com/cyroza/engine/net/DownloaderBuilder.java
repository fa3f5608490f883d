package com.cyroza.engine.net;

import com.cyroza.engine.net.client.HttpClient;

import java.io.File;

/** Builds a Downloader: its folder for partial files and its HTTP client. */
public final class DownloaderBuilder {
    private File directory;
    private HttpClient httpClient;

    public DownloaderBuilder setDirectory(File directory) {
        this.directory = directory;
        return this;
    }

    public DownloaderBuilder setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    /** Makes the folder. */
    public DownloaderBuilder prepare() {
        // setDirectory must come first. The result of mkdirs is not checked, so a missing folder
        // only shows later as a failed download.
        directory.mkdirs();
        return this;
    }

    public Downloader build() {
        return new Downloader(directory, httpClient);
    }
}
