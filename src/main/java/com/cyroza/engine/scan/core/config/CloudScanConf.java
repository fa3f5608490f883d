package com.cyroza.engine.scan.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.engine.base.config.ConfigStore;
import com.cyroza.engine.core.scan.config.options.ScanPolicy;
import com.cyroza.engine.scan.core.config.model.ScanConfig;
import com.cyroza.engine.scan.core.config.model.ScanType;
import com.cyroza.engine.scan.core.config.policy.NetworkPolicy;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud scan settings: where the look-up goes and how the scan around it behaves, read from
 * the engine's settings under the keys "av.cloud.*" (values are strings, lists are JSON arrays).
 * A key that is not set gives the default named at its getter; with no url the look-up stays off.
 */
public class CloudScanConf {

    public final Context context;
    public final ConfigStore settings;

    public CloudScanConf(Context context, ConfigStore settings) {
        this.context = context;
        this.settings = settings;
    }

    public Context getContext() {
        return context;
    }

    /** The look-up URL; empty when unset. */
    public String getUrl() {
        return string("av.cloud.url", "");
    }

    /** The key that signs each request; empty when unset. */
    public String getSecretKey() {
        return string("av.cloud.secretKey", "");
    }

    /** QUICK unless set. */
    public ScanType getScanType() {
        // valueOf throws IllegalArgumentException on any name but QUICK or FULL, and the case must
        // match.
        return ScanType.valueOf(string("av.cloud.scanType", ScanType.QUICK.name()));
    }

    /** Logs requests and answers; false unless set. */
    public boolean isDebug() {
        // Anything but "true", in any case, reads as false.
        return Boolean.parseBoolean(string("av.cloud.debug", "false"));
    }

    /** Connect and read timeout in ms; 0 (the request's default) unless set. */
    public int getTimeout() {
        return (int) number("av.cloud.timeout", 0);
    }

    /** Attempts per batch; 2 unless set. */
    public int getRetryCount() {
        return (int) number("av.cloud.retryCount", 2);
    }

    /** Wait in ms after a failed attempt, and for a cloud answer during a scan; 1000 unless set. */
    public int getRetryDelay() {
        return (int) number("av.cloud.retryDelay", 1000);
    }

    /** Sent with each request as its mode; 0 unless set. */
    public int getScanMode() {
        return (int) number("av.cloud.scanMode", 0);
    }

    /** Records per request, at most 1000; 100 unless set. */
    public int getBatchSize() {
        // Returned as set; nothing here holds it to 1000.
        return (int) number("av.cloud.batchSize", 100);
    }

    /** Bytes the look-up may use per day off network type 1; negative (no limit) unless set. */
    public long getDataLimit() {
        return number("av.cloud.dataLimit", -1);
    }

    /** Bit numbers as NetworkPolicy reads them; bit 1 (every network) unless set. */
    public NetworkPolicy getNetworkPolicy() {
        // 1 << 1 is 2, the value in which isSet(1) finds bit number 1.
        return new NetworkPolicy((int) number("av.cloud.networkPolicy", 1 << 1));
    }

    /** File categories whose trusted cached cloud answers are not asked again; none unless set. */
    public List getCategories() {
        List categories = new ArrayList();
        for (long category : numbers("av.cloud.categories")) {
            categories.add((int) category);
        }
        return categories;
    }

    /** Rules under which a cached cloud answer is asked again; none unless set. */
    public long[] getMatchRules() {
        return numbers("av.cloud.matchRules");
    }

    /** Rules under which a skipped record's result does not stand; none unless set. */
    public long[] getScanFlags() {
        return numbers("av.cloud.scanFlags");
    }

    /** Rows the result cache keeps; 2000 unless set. */
    public int getCapacity() {
        return (int) number("av.cloud.cacheCapacity", 2000);
    }

    /** Spacing in ms between records handed to the scan; 0 (at once) unless set. */
    public int getScanDelay() {
        return (int) number("av.cloud.scanDelay", 0);
    }

    /** {hours between background scans, records per background scan}; none unless set. */
    public int[] getBackgroundScanParams() {
        long[] params = numbers("av.cloud.backgroundScan");
        // A missing entry reads 0: an empty list gives {0, 0}, and a single value h gives {h, 0}.
        return new int[]{params.length > 0 ? (int) params[0] : 0, params.length > 1 ? (int) params[1] : 0};
    }

    /** The extra-info features (bits) filled in for cloud results; none unless set. */
    public ScanConfig getExtraConfig() {
        long features = number("av.cloud.features", 0);
        // features is read once, so a setting changed later needs a new ScanConfig.
        return feature -> (features & feature) != 0;
    }

    /** The same feature switches, as the scan output reads them. */
    public ScanConfig getEngineSettings() {
        return getExtraConfig();
    }

    /**
     * Risk levels (bits) of a cloud verdict trusted over a new local scan; levels 3, 4 and 5
     * (white-listed, threat, clean) unless set.
     */
    public ScanPolicy getScanPolicy() {
        // (1 << 3) | (1 << 4) | (1 << 5) is 8 + 16 + 32 = 56.
        return new ScanPolicy((int) number("av.cloud.trustedLevels", (1 << 3) | (1 << 4) | (1 << 5)));
    }

    private String string(String key, String fallback) {
        Object value = settings.getValue(key);
        // An empty value counts as unset, so "" never overrides a default.
        return value == null || TextUtils.isEmpty(value.toString()) ? fallback : value.toString();
    }

    private long number(String key, long fallback) {
        // trim lets " 100 " parse. Other text, or a value outside the long range, throws
        // NumberFormatException. The (int) casts in the getters keep only the low 32 bits.
        return Long.parseLong(string(key, Long.toString(fallback)).trim());
    }

    private long[] numbers(String key) {
        Object value = settings.getValue(key);
        // Only a JSONArray counts. A string such as "[1,2]", or any other type, reads as an empty
        // list.
        JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
        long[] values = new long[array.length()];
        for (int i = 0; i < values.length; i++) {
            // optLong gives 0 for an entry that can't be read as a number, so a bad entry becomes
            // rule 0 rather than failing.
            values[i] = array.optLong(i);
        }
        return values;
    }
}
