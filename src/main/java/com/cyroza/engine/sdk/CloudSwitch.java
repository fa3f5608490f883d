package com.cyroza.engine.sdk;

/** The engine-wide switch for the cloud look-up; off until the engine is allowed the network. */
public final class CloudSwitch {
    /**
     * volatile, so a change made on one thread is seen by scans on other threads.
     */
    private static volatile boolean enabled;

    private CloudSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        CloudSwitch.enabled = enabled;
    }
}
