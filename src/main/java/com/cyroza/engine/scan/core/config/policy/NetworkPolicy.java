package com.cyroza.engine.scan.core.config.policy;

/**
 * On which networks the cloud look-up may run, as bit numbers in an int: bit 0 off everywhere,
 * bit 1 on everywhere, bits 2, 4, 8 and 16 on one network type each.
 */
public final class NetworkPolicy {
    public final int bits;

    public NetworkPolicy(int bits) {
        this.bits = bits;
    }

    /**
     * bit is a position, not a mask: isSet(1) tests value 2.
     */
    public boolean isSet(int bit) {
        return (bits & (1 << bit)) != 0;
    }
}
