/*
 * Reads three update-policy settings from a ConfigStore as strings and parses each to a number,
 * with a fixed default when the setting is absent or empty. A non-numeric value throws
 * NumberFormatException.
 */
package com.cyroza.engine.core.update;

import android.text.TextUtils;

import com.cyroza.engine.base.config.ConfigStore;

public final class UpdateConfig {

    public final ConfigStore config;

    public UpdateConfig(ConfigStore c) {
        this.config = c;
    }

    /**
     * 获取全量更新间隔（毫秒）。
     */
    public final long getTotalUpdateInterval() {
        String value = (String) getConfig("av.update.tc");
        if (!TextUtils.isEmpty(value)) {
            // Converts days to milliseconds; for example, 7 gives 604800000.
            return Integer.parseInt(value) * 24 * 3600 * 1000L; // days to ms
        }
        // Ten years of 365 days, which is 315360000000 milliseconds.
        return 10 * 365 * 86400000L; // default ~10 years
    }

    /**
     * 获取异常更新处理模式。
     * bit 1: count install results 0/-1 as failures, bit 2: request a full update on result -2
     */
    public final int getAbnormalMode() {
        String value = (String) getConfig("av.update.abnMecOpt");
        if (!TextUtils.isEmpty(value)) {
            return Integer.parseInt(value);
        }
        // 0 turns off the failure handling in SignatureUpdater.installSignature.
        return 0;
    }

    /**
     * 获取异常更新次数上限。
     */
    public final int getAbnormalCount() {
        String value = (String) getConfig("av.update.abnCount");
        if (!TextUtils.isEmpty(value)) {
            return Integer.parseInt(value);
        }
        // installSignature sets need_update_total once the stored failure count reaches this
        // limit.
        return 3;
    }

    private Object getConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (String) config.getValue(key);
    }
}
