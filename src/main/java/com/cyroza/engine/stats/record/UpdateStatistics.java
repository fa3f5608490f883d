/*
 * Gathers an update's figures through its setters while the update runs, then turns them into one
 * semicolon-separated line that starts with the tag #U and the value of getVersion. The stage mask
 * can be read back and extended, and getDetail gives a short text of where the update stood.
 */
package com.cyroza.engine.stats.record;

import com.cyroza.engine.report.base.CachedResult;

/**
 * The report line of one update check or update: the stages reached (1 engine conf, 2 siglib
 * conf, 4 engine download, 8 siglib download), the last URL, times, versions and the result code.
 */
public final class UpdateStatistics extends CachedResult {
    private long startTime;
    private String appId;
    private int networkType;
    /**
     * Bit mask of stages reached; for example 1 | 2 | 4 = 7 means both configurations were fetched
     * and the engine was downloaded.
     */
    private int stages;
    private String url;
    private String currentEngineVersion;
    private String currentSiglibVersion;
    private String newEngineVersion;
    private String newSiglibVersion;
    private long engineConfTime;
    private long siglibConfTime;
    private long downloadTime;
    private String resultCode;
    private String errorMessage;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /**
     * Together with setStages this lets a caller add a stage bit, for example
     * setStages(getStages() | 8) after the siglib download.
     */
    public int getStages() {
        return stages;
    }

    public void setStages(int stages) {
        this.stages = stages;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCurrentEngineVersion(String version) {
        this.currentEngineVersion = version;
    }

    public void setCurrentSiglibVersion(String version) {
        this.currentSiglibVersion = version;
    }

    public void setNewEngineVersion(String version) {
        this.newEngineVersion = version;
    }

    public void setNewSiglibVersion(String version) {
        this.newSiglibVersion = version;
    }

    public void setEngineConfTime(long time) {
        this.engineConfTime = time;
    }

    public void setSiglibConfTime(long time) {
        this.siglibConfTime = time;
    }

    public void setDownloadTime(long time) {
        this.downloadTime = time;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** Where the update stood: its stages and the URL it used last. */
    public String getDetail() {
        return "stages=" + stages + " url=" + url;
    }

    @Override
    public String serialize() {
        // The field order is fixed and is not the declaration order: after the URL come the engine
        // versions (current, then new), then the siglib versions (current, then new), then the
        // three timings and the start time. String fields go through encodeValue while numbers
        // print as they are, and the result code goes through orDefault with ERR_D as its
        // fallback.
        return "#U;" + getVersion() + ';' + encodeValue(appId) + ';' + networkType + ';' + stages + ';'
                + encodeValue(url) + ';' + encodeValue(currentEngineVersion) + ';' + encodeValue(newEngineVersion) + ';'
                + encodeValue(currentSiglibVersion) + ';' + encodeValue(newSiglibVersion) + ';' + engineConfTime + ';'
                + siglibConfTime + ';' + downloadTime + ';' + startTime + ';' + orDefault(resultCode, null, "ERR_D") + ';'
                + encodeValue(errorMessage);
    }
}
