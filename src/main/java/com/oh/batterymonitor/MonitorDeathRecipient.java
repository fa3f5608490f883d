package com.oh.batterymonitor;

import android.os.IBinder;

/**
 * Clears the cached monitor when its binder dies.
 */
public final class MonitorDeathRecipient implements IBinder.DeathRecipient {
    /**
     * Stateless singleton; use INSTANCE.
     */
    private MonitorDeathRecipient() {
    }

    public static final MonitorDeathRecipient INSTANCE = new MonitorDeathRecipient();

    @Override
    public final void binderDied() {
        // Clears the cached service so the next caller has to obtain a fresh binding.
        BatteryMonitorHolder.service = null;
    }
}
