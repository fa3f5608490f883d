/*
 * Holds the app configuration as a nested map: an encrypted base file from assets, overlaid at the
 * top level by a second-level config taken from the downloaded file for the current version name,
 * or else from a preset asset named in the base config. The single lazily created instance loads
 * on first use. It then starts a download if the downloaded file is missing or more than two hours
 * old, and repeats this check on each "bf.framework.session.start" broadcast. Once a downloader
 * exists, later checks return immediately.
 */
package com.oh.framework.app.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.common.base.AppUtils;
import com.oh.app.OptApplication;
import com.oh.bb.mmkv.KvStore;
import com.oh.framework.app.base.BaseApplication;
import com.oh.framework.app.versioncontrol.AppVersionManager;
import com.oh.framework.utils.ConfigDownloader;
import com.oh.framework.utils.FileDownloadCallback;
import com.oh.framework.utils.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 应用配置：assets中的基础配置，合并下载的或assets中预置的二级配置
 *
 */
public class AppConfig {

    public static volatile AppConfig instance = null;

    /**
     * Double-checked locking on the volatile field ensures only one instance is created, even when
     * several threads race on the first call.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    // Throws before any loading if the application instance is null; a non-null
                    // instance of another type throws ClassCastException from the cast.
                    if ((OptApplication) BaseApplication.instance == null) {
                        throw new NullPointerException();
                    }
                    instance = new AppConfig("config_base_r.sck");
                }
            }
        }
        return instance;
    }

    /**
     * Merged configuration, read by path with AppUtils.valueAtPath, for example Flurry/ApiKey by
     * AnalyticsInitializer.
     */
    public Map<String, Object> values;

    public ConfigDownloader remoteUpdater;

    public final String configName;
    public final String configPath;

    public AppConfig(String configName) {
        super();

        this.configName = configName;

        File configDir = BaseApplication.appContext.getDir("RemoteConfig", Context.MODE_PRIVATE);
        AppVersionManager.init();
        // getDir places this under app_RemoteConfig; version name 1.2.0 gives config_1.2.0.json,
        // so after an upgrade the previous version's download is not read. AppVersionManager.init
        // runs before versionName is used here.
        configPath = new File(configDir, "config_" + AppVersionManager.versionName + ".json").getPath();

        // Loading must come first, because fetchRemoteConfig reads the download URL from values.
        loadConfig();
        fetchRemoteConfig();

        // Registered on the application context, so the check repeats at each session start for
        // the life of the process, not of any activity.
        BaseApplication.appContext.registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                fetchRemoteConfig();
            }
        }, new IntentFilter("bf.framework.session.start"));

    }

    public final void fetchRemoteConfig() {
        if (remoteUpdater != null) {
            return;
        }

        boolean reload = false;
        // The do/while(false) is a block that can be left early with break.
        do {
            final File file = new File(configPath);
            if (!file.exists()) {
                reload = true;
                break;
            }

            final long lastUpdateTime = KvStore.openMultiProcess("lib_remote_config")
                    .getLong("MMKV_KEY_LAST_UPDATE_CONFIG_TIME", 0);
            // If no timestamp was stored, 0 is used, so the age is huge and a fetch happens
            // whenever the file exists.
            final long durationSinceLastUpdate = (System.currentTimeMillis() - lastUpdateTime);
            // The threshold is 120*60*1000 = 7,200,000 ms, which is two hours.
            if (durationSinceLastUpdate >= 120 * 60 * 1000) {
                reload = true;
            }
        } while (false);

        if (!reload) {
            return;
        }

        // A missing or non-string URL at LibFramework/Config/RemoteConfigUrl returns before
        // remoteUpdater is set, so a later broadcast tries again.
        Object value = AppUtils.valueAtPath(values, "LibFramework", "Config", "RemoteConfigUrl");
        if (!(value instanceof String)) {
            return;
        }

        final String url = (String) value;

        remoteUpdater = new ConfigDownloader(url, configPath);
        remoteUpdater.listener = new ConfigDownloader.DownloadListener() {
        };

        final ConfigDownloader downloader = remoteUpdater;
        // compareAndSet starts a request only if this downloader is not already downloading.
        if (downloader.downloading.compareAndSet(false, true)) {
            try {
                Request request = new Request.Builder().url(downloader.url).build();
                Call call = new OkHttpClient().newCall(request);
                FileDownloadCallback callback = new FileDownloadCallback(downloader);
                call.enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
                // Build failures such as an invalid URL, which the OkHttp Request.Builder rejects,
                // go to the downloader's onFailure instead of the caller.
                downloader.onFailure(e);
            }
        }
    }

    /**
     * Always assigns values: a failure reading or parsing the base file leaves an empty map, and a
     * failure with either second-level source leaves the base map unmerged.
     */
    public final void loadConfig() {
        final long startAt = System.currentTimeMillis();
        Map<String, Object> cfx = null;
        do {
            // 读取assets中的基础配置文件
            try {
                InputStream ins = BaseApplication.appContext.getResources().getAssets().open(configName);
                String key = "2020@{config1}[]";
                String content = AppUtils.decrypt(key, ins);
                cfx = JsonParser.parse(content);
            } catch (Throwable e) {
                cfx = new LinkedHashMap<>();
                new StringBuilder().append("loadConfig(), e = ").append(e);
            }
        } while (false);


        Map<String, Object> overrideConfig = null;
        do {
            //先尝试下载的二级配置文件
            try {
                // The downloaded file wins only if it parses to a non-empty map; otherwise the
                // preset asset is tried next.
                final File file = new File(configPath);
                if (file.exists()) {
                    String cfxString = AppUtils.readText(AppUtils.decrypt("2020{config2}#$*", new FileInputStream(file)));
                    overrideConfig = JsonParser.parse(cfxString);
                    if (overrideConfig!= null &&!overrideConfig.isEmpty()) {
                        break;
                    }
                }
            } catch (Throwable e) {
                new StringBuilder().append("parserDownloadConfigFile(), e = ").append(e);
            }

            //再尝试assets中预置的二级配置文件
            do {
                // The preset asset name comes from the base config at
                // LibFramework/Config/LocalConfigName; a missing or empty name skips this source.
                Object value = AppUtils.valueAtPath(cfx, "LibFramework", "Config", "LocalConfigName");

                if (value instanceof String) {
                    final String pathToPresetConfig = (String) value;
                    if (!TextUtils.isEmpty(pathToPresetConfig)) {
                        try {
                            String cfxString = AppUtils.readText(AppUtils.decrypt("2020{config2}#$*", BaseApplication.appContext.getResources().getAssets().open(pathToPresetConfig)));
                            overrideConfig = JsonParser.parse(cfxString);
                        } catch (Throwable e) {
                            new StringBuilder().append("parserLocalConfigFile(), e = ").append(e);
                        }
                    }
                }
            } while (false);
        } while (false);

        if (overrideConfig!= null) {
            // The merge only replaces top-level keys: if the override has Flurry, the base Flurry
            // map is replaced as a whole, while base keys absent from the override, such as
            // LibFramework, stay as they are.
            cfx.putAll(overrideConfig);
        }

        // values is replaced in a single assignment only after the merge.
        values = cfx;
        final long now = System.currentTimeMillis();
    }

}
