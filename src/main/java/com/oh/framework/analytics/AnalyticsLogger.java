/*
 * Sends analytics work to AnalyticsProvider through its content URI and call method instead of
 * calling Flurry directly. logEvent packs the event name and a flat key/value array into a Bundle
 * and posts the call to a shared thread pool; reportGranted makes a blocking call that asks the
 * provider to record consent and start Flurry.
 */
package com.oh.framework.analytics;

import android.os.Bundle;

import com.google.common.base.AppUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AnalyticsLogger {

    /**
     * Varargs alternate key and value; for example, logEvent("share", "type", "image") becomes the
     * parameter map {type=image} on the provider side. Errors are caught inside the task, so a
     * failing call never reaches the caller.
     */
    public static void logEvent(final String event, final String... eventsKeyAndValue) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bundle bundle = new Bundle();
                    if (eventsKeyAndValue != null) {
                        bundle.putStringArray("EXTRA_KEY_EVENT_KEY_AND_VALUE", eventsKeyAndValue);
                    }
                    bundle.putString("EXTRA_KEY_EVENT_NAME", event);
                    AppUtils.callProvider(AnalyticsProvider.getContentUri(), "METHOD_LOG_EVENT", null, bundle);
                } catch (Throwable throwable) {
                    new StringBuilder()
                            .append("runLogEvent(), event = ").append(event)
                            .append(", throwable = ").append(throwable);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and is skipped once AnalyticsInitializer.initialized is true in
     * the calling process; any failure of the provider call is caught here.
     */
    public static void reportGranted() {
        if (!AnalyticsInitializer.initialized) {
            try {
                final Bundle bundle = new Bundle();
                AppUtils.callProvider(AnalyticsProvider.getContentUri(), "METHOD_INIT_GRANTED", null, bundle);
            } catch (Throwable throwable) {
                new StringBuilder()
                        .append("reportGranted(), throwable = ").append(throwable);
            }
        }
    }

    /**
     * 统计事件的专属线程池，四个核心线程，超出核心数的线程空闲6s后销毁
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 20, 6, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // 被拒绝时在调用线程直接执行
            try {
                // Because the work queue is unbounded, this handler runs only after the pool has
                // been shut down; the task then runs on the rejecting thread, and its errors are
                // caught.
                r.run();
            } catch (Throwable e) {
                new StringBuilder().append("rejectedExecution(), throwable = ").append(e);
            }
        }
    });

}
