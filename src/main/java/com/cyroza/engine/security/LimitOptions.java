/*
 * Collects thirteen size and count limits for the native engine; each setter returns the same
 * object, so one expression can set several limits in a row.
 */
package com.cyroza.engine.security;

/**
 * Size and count limits handed to the native engine; -1 leaves a limit at the engine's default.
 */
public final class LimitOptions {
    /**
     * Every limit starts at -1, so one that no setter touches stays at the engine's default; a
     * setter stores whatever value it is given, with no range check here.
     */
    public long topLimit = -1, apkSize = -1, dexSize = -1, dexApiLength = -1, dexApiCount = -1,
            dexStringLength = -1, dexStringCount = -1, opDexSize = -1, opDexApiCount = -1,
            mapleSize = -1, zipApkSize = -1, nonApkSize = -1, apkHashSize = -1;

    /**
     * Example: new LimitOptions().setApkSize(a).setDexSize(b) sets two limits and leaves the other
     * eleven at -1.
     */
    public LimitOptions setTopLimit(long v) { topLimit = v; return this; }
    public LimitOptions setApkSize(long v) { apkSize = v; return this; }
    public LimitOptions setDexSize(long v) { dexSize = v; return this; }
    public LimitOptions setDexApiLength(long v) { dexApiLength = v; return this; }
    public LimitOptions setDexApiCount(long v) { dexApiCount = v; return this; }
    public LimitOptions setDexStringLength(long v) { dexStringLength = v; return this; }
    public LimitOptions setDexStringCount(long v) { dexStringCount = v; return this; }
    public LimitOptions setOpDexSize(long v) { opDexSize = v; return this; }
    public LimitOptions setOpDexApiCount(long v) { opDexApiCount = v; return this; }
    public LimitOptions setMapleSize(long v) { mapleSize = v; return this; }
    public LimitOptions setZipApkSize(long v) { zipApkSize = v; return this; }
    public LimitOptions setNonApkSize(long v) { nonApkSize = v; return this; }
    public LimitOptions setApkHashSize(long v) { apkHashSize = v; return this; }
}
