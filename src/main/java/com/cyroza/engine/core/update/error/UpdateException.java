package com.cyroza.engine.core.update.error;

import com.cyroza.engine.stats.record.ErrorCodes;

/**
 * A failed update step. Its code is the stage digit (1 engine, 2 signature library, 0 unknown)
 * followed by the four digits of the failure.
 */
public class UpdateException extends Exception {
    private final String failure;
    /**
     * Stays 0 unless markEngine or markSiglib is called; the last call wins.
     */
    private String stage = "0";

    public UpdateException(String failure, String message) {
        super(message);
        this.failure = failure;
    }

    public UpdateException(String failure, Throwable cause) {
        super(cause);
        this.failure = failure;
    }

    public final void markEngine() {
        stage = "1";
    }

    public final void markSiglib() {
        stage = "2";
    }

    public final String getCode() {
        // For example, markSiglib on a ChecksumException builds its code from stage 2 and failure
        // 0402.
        return ErrorCodes.build(stage, failure);
    }
}
