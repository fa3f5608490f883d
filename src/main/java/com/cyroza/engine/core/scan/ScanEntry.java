package com.cyroza.engine.core.scan;

/** The verdict on one part (base or split APK) of an installed app. */
public final class ScanEntry {
    /**
     * Tells which part of the installed app this verdict belongs to.
     */
    public final String label;
    public final String virusName;
    public final String resultDetail;

    public ScanEntry(String label, String virusName, String resultDetail) {
        this.label = label;
        this.virusName = virusName;
        this.resultDetail = resultDetail;
    }
}
