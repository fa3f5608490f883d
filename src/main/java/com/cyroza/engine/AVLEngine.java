package com.cyroza.engine;

import android.content.Context;
import android.os.Environment;

import com.cyroza.engine.base.ConfigManager;
import com.cyroza.engine.base.ModuleConfig;
import com.cyroza.engine.base.UpdateListener;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.core.scan.LocalScanner;
import com.cyroza.engine.scan.apk.ApkSearchTask;
import com.cyroza.engine.scan.apk.CompositeScanner;
import com.cyroza.engine.scan.apk.DataSource;
import com.cyroza.engine.scan.apk.InstalledPackageScanner;
import com.cyroza.engine.scan.apk.ScanListener;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.extra.ExtraUtil;
import com.cyroza.engine.sdk.CloudSwitch;
import com.cyroza.engine.util.Logger2;

import java.util.Arrays;
import java.util.Collections;

/**
 * The engine's entry for the app: starts the native engine and runs a local scan of the installed
 * packages and the APK files on storage, reporting a verdict per file.
 */
public final class AVLEngine {
    private static volatile boolean networkEnabled;
    private static volatile DataSource running;

    private AVLEngine() {
    }

    /** Whether the engine may use the network (cloud look-up, updates). */
    public static void setNetworkEnabled(boolean enabled) {
        networkEnabled = enabled;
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
                Logger2.log("AVLEngine", "engine %s installed", version);
            }

            @Override
            public void onUpdated(String version) {
                Logger2.log("AVLEngine", "signature library %s installed", version);
            }
        });
        ConfigManager.register(module);
        int ret = module.initEngine2();
        if (networkEnabled) {
            new Thread(() -> module.getScanner(null).update(null), "av-update").start();
        }
        return ret;
    }

    /**
     * Scans every installed package and every APK file on external storage, on the calling
     * thread; the observer hears the start, the total once known, each verdict and the end.
     */
    public static void scan(Context context, ScanObserver observer) {
        DataSource source = new CompositeScanner(Arrays.asList(
                new InstalledPackageScanner(context, false, 0),
                new ApkSearchTask(Collections.singletonList(Environment.getExternalStorageDirectory().getPath()))));
        running = source;
        LocalScanner localScanner = new LocalScanner(context);
        observer.onStart();
        source.load(new ScanListener() {
            @Override
            public void reset() {
            }

            @Override
            public void addProgress(int count) {
                observer.onCount(count);
            }

            @Override
            public boolean onRecord(ScanRecord record) {
                if (running != source) {
                    return false;
                }
                // Label (4) and version (64) of the package the file holds.
                ExtraUtil.fillRecordChecked(record, context, 4 | 64, null, false);
                observer.onResult(toAppInfo(localScanner.scan(record)));
                return true;
            }

            @Override
            public void finish(int count) {
            }
        });
        if (running == source) {
            running = null;
            observer.onFinished();
        } else {
            observer.onStopped();
        }
    }

    /** Stops the scan that is running, if any. */
    public static void stopScan() {
        DataSource source = running;
        running = null;
        if (source != null) {
            source.setCancelled(true);
        }
    }

    static AVLAppInfo toAppInfo(ScanRecord record) {
        AVLAppInfo info = new AVLAppInfo();
        info.appName = record.fileInfo.getAppName();
        info.packageName = record.fileInfo.getPackageName();
        info.path = record.getPath();
        info.virusName = record.virusName;
        info.virusDescription = record.resultDetail;
        // Names starting with "White" are the engine's white-list hits, not threats.
        boolean threat = record.virusName != null && !record.virusName.isEmpty() && !record.virusName.startsWith("White");
        info.dangerLevel = threat ? 1 : 0;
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
