/*
 * Carries out analytics commands that arrive through ContentProvider.call. METHOD_INIT_GRANTED
 * stores a consent flag and starts Flurry through AnalyticsInitializer, and METHOD_LOG_EVENT turns
 * the Bundle built by AnalyticsLogger back into an event name and parameter map for FlurryAgent.
 * Events are discarded unless AnalyticsInitializer.enabled was set by a successful start. The
 * query, insert, update, delete and getType methods store nothing and return null or 0.
 */
package com.oh.framework.analytics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flurry.android.FlurryAgent;
import com.oh.bb.mmkv.KvStore;
import com.oh.framework.app.base.BaseApplication;
import com.oh.framework.utils.DebugUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Analytics相关的事件通过ContentProvider执行
 * authority为 ${applicationId}.framework.analytics
 */
public class AnalyticsProvider extends ContentProvider {

    public static Uri getContentUri() {
        return Uri.parse(new StringBuilder()
                .append("content://")
                .append(BaseApplication.appContext.getPackageName())
                .append(".framework.analytics")
                .append("/").toString());
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // Every path returns this same empty Bundle, so callers get no result data back.
        Bundle result = new Bundle();
        if (TextUtils.isEmpty(method)) {
            return result;
        }

        if ("METHOD_INIT_GRANTED".equals(method)) {
            // Once the initializer has run, repeated grant calls change nothing.
            if (!AnalyticsInitializer.initialized) {
                // Consent is written to the multi-process store under IS_GRANTED before the start,
                // so the flag is kept beyond this call.
                KvStore.openMultiProcess("framework_analytics")
                        .putBoolean("IS_GRANTED", true);
                AnalyticsInitializer.init();
            }
        } else if ("METHOD_LOG_EVENT".equals(method)) {
            // When Flurry was not started (for example, a non-debug build or no API key), events
            // are silently dropped.
            if (AnalyticsInitializer.enabled) {
                if (extras != null) {
                    final String event = extras.getString("EXTRA_KEY_EVENT_NAME", null);
                    if (TextUtils.isEmpty(event)) {
                        return result;
                    }

                    Map<String, String> params = null;
                    final String[] eventsKeyAndValue = extras.getStringArray("EXTRA_KEY_EVENT_KEY_AND_VALUE");
                    if (eventsKeyAndValue != null) {
                        // An odd trailing item is discarded: 5 items give length 4 and pairs (0,1)
                        // and (2,3); a single item gives 0, and the event is logged without
                        // parameters.
                        int length = (eventsKeyAndValue.length - (eventsKeyAndValue.length % 2));
                        if (length > 0) {
                            // Sized for the number of pairs plus one; for example, length 4 gives
                            // capacity 3.
                            params = new HashMap<>(length / 2 + 1);
                            for (int index = 0; index < length; index += 2) {
                                final String key = eventsKeyAndValue[index];
                                final String value = eventsKeyAndValue[index + 1];

                                // If a key repeats, the later value replaces the earlier one.
                                params.put(key, value);
                            }
                        }
                    }

                    // params is null both when no array was sent and when it had fewer than two
                    // items.
                    if (params == null) {
                        FlurryAgent.logEvent(event);
                    } else {
                        FlurryAgent.logEvent(event, params);
                    }

                    if (DebugUtils.isDebug() && params != null) {
                        final Set<String> keys = params.keySet();
                        if (!keys.isEmpty()) {
                            for (String key : keys) {
                                final String value = params.get(key);
                            }
                        }
                    }
                }
            }
        }
        return result;

    }

    /**
     * 初始化Provider的方法
     */
    @Override
    public boolean onCreate() {
        // Nothing is set up here; Flurry starts only when a METHOD_INIT_GRANTED call arrives.
        return true;
    }

    /**
     * 供外部查询的方法，本Provider始终返回 null
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        return null;
    }

    /**
     * 供外部插入的方法，本Provider始终返回 null
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    /**
     * Reports zero rows affected; the same holds for update below.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

}
