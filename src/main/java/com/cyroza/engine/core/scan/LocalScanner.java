package com.cyroza.engine.core.scan;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.security.AVLA;

/**
 * Runs the native engine's local scan on one record and puts the verdict on it: the virus name
 * and its description, both null for a clean file. Knows the host app (package and signer key
 * set), whose cached results each scan drops.
 */
public final class LocalScanner {
    public final String packageName;
    public final String keyset;

    public LocalScanner(Context context) {
        this.packageName = context.getPackageName();
        // Computed once, from the host's APK path, and reused by every scan.
        this.keyset = AVLA.getInstance().keySetHash(context.getApplicationInfo().publicSourceDir);
    }

    public ScanRecord scan(ScanRecord record) {
        // A null or empty result means clean. The int array is a fresh buffer whose contents are
        // not read afterwards.
        String[] result = AVLA.getInstance().scanEx(record.getPath(), new int[3], null);
        boolean hit = result != null && result.length > 0;
        record.virusName = hit ? result[0] : null;
        // The description needs a second element; a name alone leaves it null.
        record.resultDetail = hit && result.length > 1 ? result[1] : null;
        return record;
    }

    /**
     * Picks the verdict that stands for a whole app from its parts' verdicts joined by ';': the
     * first threat, or -1 when no part is one.
     */
    public int selectResult(String verdicts) {
        // Limit -1 keeps trailing empty parts, so the indexes match the parts: "White;;Trojan"
        // gives 2, and ";" gives -1.
        String[] names = verdicts.split(";", -1);
        for (int i = 0; i < names.length; i++) {
            // Empty parts, and parts starting with "White", count as no threat.
            if (!TextUtils.isEmpty(names[i]) && !names[i].startsWith("White")) {
                return i;
            }
        }
        return -1;
    }

    public String getEngineId() {
        return "avl";
    }

    public String getEngineVersion() {
        return AVLA.getInstance().getEngineVersion();
    }

    public String getDatabaseVersion() {
        return AVLA.getInstance().getSigLibVersion();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getKeyset() {
        return keyset;
    }
}
