package com.cyroza.engine.base;

/** Hears the installs of an update. */
public interface UpdateListener {
    /** An engine file of this version was installed. */
    void onFileInstalled(String version);

    /** A signature library of this version was installed. */
    void onUpdated(String version);
}
