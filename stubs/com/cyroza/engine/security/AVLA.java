/*
 * Stand-in for the antivirus engine's native bridge (libavlm.so behind com.cyroza.engine.security.AVLA),
 * which can't be had. Only the members the engine calls. It knows no virus by itself: a file is a
 * threat only when its MD5 is listed in a signature library installed through installPackage
 * (type 1), a text file of lines "md5<TAB>name[<TAB>description]".
 */
package com.cyroza.engine.security;

import android.os.Build;

import com.cyroza.engine.scan.extra.FileHasher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class AVLA {
    private static final AVLA INSTANCE = new AVLA();

    private final Map<String, String[]> signatures = new HashMap<>();
    private String engineVersion = "1.0.0";
    private String sigLibVersion = "00000000.0";
    private LimitOptions limits;
    private FilterOptions filters;

    public static AVLA getInstance() {
        return INSTANCE;
    }

    /** 0 when ready; 2 when no signature library is installed yet, so a full update is needed. */
    public synchronized int initEngine() {
        return signatures.isEmpty() ? 2 : 0;
    }

    public synchronized void setScanLimits(LimitOptions options) {
        this.limits = options;
    }

    public synchronized void setFilterOptions(FilterOptions options) {
        this.filters = options;
    }

    /** {name, description} for a listed file, an empty array for a clean one, null if unreadable. */
    public String[] scanEx(String path, int[] options, Object extra) {
        String md5 = FileHasher.hash(path);
        if (md5 == null) {
            return null;
        }
        synchronized (this) {
            String[] hit = signatures.get(md5);
            return hit == null ? new String[0] : hit.clone();
        }
    }

    /** Installs an engine (type 0) or signature library (type 1) file; 1 on success, -1 otherwise. */
    public synchronized int installPackage(String path, int type, String version, String fileType) {
        File file = new File(path);
        if (!file.isFile()) {
            return -1;
        }
        if (type == 0) {
            engineVersion = version;
            return 1;
        }
        Map<String, String[]> read = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] parts = line.split("\t");
                if (parts.length < 2 || parts[0].length() != 32) {
                    return -1;
                }
                read.put(parts[0].toLowerCase(), new String[]{parts[1], parts.length > 2 ? parts[2] : ""});
            }
        } catch (IOException e) {
            return -1;
        }
        signatures.clear();
        signatures.putAll(read);
        sigLibVersion = version;
        return 1;
    }

    public String getCpuPlatform() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public synchronized String getEngineVersion() {
        return engineVersion;
    }

    public synchronized String getSigLibVersion() {
        return sigLibVersion;
    }

    /** The APK signing-block hash is computed natively; the stand-in has none to give. */
    public String signBlockHash(String path) {
        return null;
    }

    /** The signer key-set hash is computed natively; the stand-in has none to give. */
    public String keySetHash(String path) {
        return null;
    }

    /** Install-source info from the native side; the stand-in has none to give. */
    public String gsi(String packageAndPath) {
        return null;
    }
}
