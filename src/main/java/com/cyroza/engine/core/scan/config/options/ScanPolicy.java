package com.cyroza.engine.core.scan.config.options;

/** Which risk levels of a cached or cloud verdict are trusted without a new local scan: a bit each. */
public final class ScanPolicy {
    public final int trustedLevels;

    public ScanPolicy(int trustedLevels) {
        this.trustedLevels = trustedLevels;
    }

    public boolean isTrusted(int riskLevel) {
        // The range check matters because Java masks shift counts to five bits, so 1 << 33 would
        // test bit 1. For example, trustedLevels 20 (binary 10100) trusts levels 2 and 4 only.
        return riskLevel >= 0 && riskLevel < 32 && (trustedLevels & (1 << riskLevel)) != 0;
    }
}
