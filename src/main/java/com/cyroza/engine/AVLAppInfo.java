package com.cyroza.engine;

/**
 * The engine's verdict on one installed app or APK file, as handed to the app.
 * dangerLevel is 0 for a clean file and above 0 for a threat.
 */
public final class AVLAppInfo {
    public String appName;
    public String packageName;
    public int dangerLevel;
    /**
     * Null when the local scan found nothing; virusDescription likewise.
     */
    public String virusName;
    public String path;
    public String virusDescription;
}
