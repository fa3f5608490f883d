package com.cyroza.engine.security;

/** The options of one native scan: mode, category option, flags (bit 2: engine log) and extra arguments. */
public final class AVLScanOption {
    private int scanMode;
    private int scanCategoryOption;
    private int scanFlags;
    private Object extraArgs;

    /** The scan flags; with reset, they are cleared first. */
    public int resolveFlags(boolean reset) {
        // Clear-then-read: the flags then stay 0 until setScanFlags is called.
        if (reset) {
            scanFlags = 0;
        }
        return scanFlags;
    }

    public void setScanFlags(int flags) {
        this.scanFlags = flags;
    }

    public int getScanMode() {
        return scanMode;
    }

    public int getScanCategoryOption() {
        return scanCategoryOption;
    }

    /**
     * The same scanFlags; their bit 2 turns on the engine log.
     */
    public int getScanLogOption() {
        return scanFlags;
    }

    public Object getExtraArgs() {
        return extraArgs;
    }
}
