/*
 * Starts Flurry at most once per process, taking the API key from AppConfig. The start happens
 * only when the public debug flag is true, an application has been set and the key is non-empty;
 * enabled then becomes true and lets AnalyticsProvider forward events.
 */
package com.oh.framework.analytics;

import android.app.Application;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.google.common.base.AppUtils;
import com.oh.framework.app.config.AppConfig;

/**
 * 初始化Flurry统计
 */
public class AnalyticsInitializer {

    public static boolean initialized;
    public static boolean enabled;
    public static Application application;
    public static boolean debug;

    public static void init() {
        if (initialized) {
            return;
        }

        // Set before the checks, so a call made without an application or key is not retried on
        // later calls.
        initialized = true;

        if (debug) {
            final String flurryKey = getFlurryApiKey();
            if (application != null
                    && !TextUtils.isEmpty(flurryKey)) {
                new FlurryAgent.Builder()
                        .withLogEnabled(true) // 调试状态下使用，Flurry自带的调试输出
                        .build(application, flurryKey);
                enabled = true;
            }
        }
    }

    private static String getFlurryApiKey() {
        String key = "";
        // Reads the key at the config path Flurry/ApiKey; a missing or non-string value yields the
        // empty string, which skips the start.
        final Object value = AppUtils.valueAtPath(AppConfig.getInstance().values, "Flurry", "ApiKey");
        if (value instanceof String) {
            key = ((String) value);
        }
        return key;
    }

}
