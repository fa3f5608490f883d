package com.cyroza.engine;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.cyroza.engine.base.ConfigManager;
import com.cyroza.engine.base.ModuleConfig;
import com.cyroza.engine.base.UpdateListener;
import com.cyroza.engine.cache.CloudCacheManager;
import com.cyroza.engine.cloud.scan.ScanDispatcher2;
import com.cyroza.engine.cloud.scan.ScanDispatcherBuilder2;
import com.cyroza.engine.cloud.scan.SweepController;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.core.scan.LocalScanner;
import com.cyroza.engine.scan.apk.ApkSearchTask;
import com.cyroza.engine.scan.apk.CompositeScanner;
import com.cyroza.engine.scan.apk.InstalledPackageScanner;
import com.cyroza.engine.scan.cloud.ScanSettings;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.core.config.CloudScanConf;
import com.cyroza.engine.scan.extra.ExtraUtil;
import com.cyroza.engine.sdk.CloudSwitch;
import com.cyroza.engine.util.Logger;
import com.cyroza.engine.util.PackageUtils;

import java.util.Arrays;
import java.util.Collections;

/**
 * The engine's entry for the app: starts the native engine and runs a local scan of the installed
 * packages and the APK files on storage through the engine's scan dispatcher, reporting a verdict
 * per file on the main thread.
 */
public final class AVLEngine {
    /**
     * Volatile so that stopScan sees the latest dispatcher without taking the class lock. scan
     * sets it and finish clears it.
     */
    private static volatile ScanDispatcher2 running;
    /**
     * The module the cache below was built for. A different module makes cache build a new result
     * cache.
     */
    private static AvEngine cacheModule;
    private static CloudCacheManager cache;

    private AVLEngine() {
    }

    /** Whether the engine may use the network (cloud look-up, updates). */
    public static void setNetworkEnabled(boolean enabled) {
        CloudSwitch.setEnabled(enabled);
    }

    /**
     * Creates and registers the engine's "av" module and starts the native engine through it; the
     * result is the engine's init code (-1 fails, 2 wants a full update). With the network enabled,
     * the engine and signature-library update then starts on its own thread.
     */
    public static synchronized int init(Context context) {
        AvEngine module = new AvEngine(new ModuleConfig(context));
        module.setListener(new UpdateListener() {
            @Override
            public void onFileInstalled(String version) {
                Logger.log("AVLEngine", "engine %s installed", version);
            }

            @Override
            public void onUpdated(String version) {
                Logger.log("AVLEngine", "signature library %s installed", version);
            }
        });
        ConfigManager.register(module);
        // An installed package's record gets its version along with its installer data.
        ExtraUtil.setCallback((record, info) -> {
            // A version name already on the record is kept. Only a record without one takes both
            // the name and the code from the package.
            if (TextUtils.isEmpty(record.info.versionName)) {
                record.info.versionName = info.versionName;
                record.info.versionCode = PackageUtils.getVersionCode(info);
            }
        });
        int ret = module.initEngine();
        if (CloudSwitch.isEnabled()) {
            // The update runs on its own thread, so init returns the init code without waiting for
            // the download.
            new Thread(() -> module.getScanner(null).update(null), "av-update").start();
        }
        return ret;
    }

    /**
     * Starts a local scan (scan type 2), with the cloud look-up (4) while the engine may use the
     * network and the settings name a cloud url, of every installed package and every APK file on
     * external storage and returns; the observer hears, on the main thread, the start, the total once
     * known, each verdict and the end.
     */
    public static void scan(Context context, ScanObserver observer) {
        // The module check and init run under the class lock, so two scans starting together
        // register one module.
        AvEngine module = module(context);
        CloudScanConf conf = new CloudScanConf(module.getContext(), module.getConfig());
        CloudCacheManager results = cache(module, conf);
        // A one-slot array lets the callback, which is built before the dispatcher exists, reach
        // the dispatcher once build returns.
        ScanDispatcher2[] dispatcher = new ScanDispatcher2[1];
        // Scan type 2 keeps the scan local. 2 | 4 = 6 adds the cloud look-up, and only with the
        // network on and a cloud url set.
        dispatcher[0] = new ScanDispatcherBuilder2()
                .setScanType(CloudSwitch.isEnabled() && !TextUtils.isEmpty(conf.getUrl()) ? 2 | 4 : 2)
                .setSdkModule(module)
                .setCacheManager(results)
                .setCloudScanConf(conf)
                .setLocalScanner(new LocalScanner(context))
                .setSweep(new SweepController())
                .setDataSource(new CompositeScanner(Arrays.asList(
                        new InstalledPackageScanner(context, false, 0),
                        new ApkSearchTask(Collections.singletonList(Environment.getExternalStorageDirectory().getPath())))))
                .setScanSettings(new ScanSettings(conf.getBatchSize()))
                .setScanCallback((Message message) -> {
                    // Message codes: 2 is the total in arg1, 4 is one verdict with a ScanRecord in
                    // obj, 5 means the source finished, 6 means the scan was stopped. Other codes
                    // are ignored.
                    switch (message.what) {
                        case 2:
                            observer.onCount(message.arg1);
                            break;
                        case 4:
                            observer.onResult(toAppInfo((ScanRecord) message.obj));
                            break;
                        case 5:
                            // Results stored after the source ended are written now, so the next
                            // scan finds them.
                            results.flushToDisk(1);
                            // Cleared before the observer hears the end, so stopScan called from
                            // onFinished finds no scan to stop.
                            finish(dispatcher[0]);
                            observer.onFinished();
                            break;
                        case 6:
                            finish(dispatcher[0]);
                            observer.onStopped();
                            break;
                        default:
                            break;
                    }
                    return true;
                })
                .build();
        // Published before startScanning, so stopScan can reach the scan from its first message
        // on.
        running = dispatcher[0];
        observer.onStart();
        dispatcher[0].startScanning();
    }

    /** Stops the scan that is running, if any. */
    public static void stopScan() {
        ScanDispatcher2 dispatcher = running;
        if (dispatcher != null) {
            dispatcher.stop(1);
        }
    }

    private static synchronized void finish(ScanDispatcher2 dispatcher) {
        // Clears only while this dispatcher is still the running one. A scan ending after a newer
        // one started leaves the newer one stoppable.
        if (running == dispatcher) {
            running = null;
        }
    }

    /** The registered module, made anew when the app it was made for is gone (init runs once per process). */
    private static synchronized AvEngine module(Context context) {
        AvEngine module = ConfigManager.getModule("av");
        // init is given the application context, so the module never holds the caller's own
        // context, such as an Activity. init is synchronized on the same class, so calling it here
        // under this lock is re-entrant.
        if (module == null || module.getContext().getApplicationContext() != context.getApplicationContext()) {
            init(context.getApplicationContext());
            module = ConfigManager.getModule("av");
        }
        return module;
    }

    /** One result cache per module; its database is opened here, before the scan's threads use it. */
    private static synchronized CloudCacheManager cache(AvEngine module, CloudScanConf conf) {
        if (cacheModule != module) {
            // The database file and table name the cached verdicts live in; every module uses the
            // same pair.
            cache = new CloudCacheManager(module.getContext(), conf, new String[]{"avl_results.db", "cloud_cache"});
            // Stored results are loaded before any scan thread reads the cache, so files unchanged
            // since the last scan can hit it.
            cache.refillFromDisk(1);
            cacheModule = module;
        }
        return cache;
    }

    /**
     * Copies only the fields the observer sees; the record's other fields stay behind.
     */
    static AVLAppInfo toAppInfo(ScanRecord record) {
        AVLAppInfo info = new AVLAppInfo();
        info.appName = record.fileInfo.getAppName();
        info.packageName = record.fileInfo.getPackageName();
        info.path = record.getPath();
        info.virusName = record.virusName;
        info.virusDescription = record.resultDetail;
        info.dangerLevel = record.dangerLevel;
        return info;
    }

    /** Hears one scan. */
    public interface ScanObserver {
        void onStart();

        void onCount(int total);

        void onResult(AVLAppInfo info);

        void onFinished();

        void onStopped();
    }
}
