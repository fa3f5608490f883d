package com.cyroza.engine.scan.cloud;

/** Settings of the cloud side of a dispatcher scan: records per cloud request. */
public final class ScanSettings {
    /**
     * CloudClient.scan divides byte totals by the batch's size, so each batch needs at least one
     * record.
     */
    public final int batchSize;

    public ScanSettings(int batchSize) {
        this.batchSize = batchSize;
    }
}
