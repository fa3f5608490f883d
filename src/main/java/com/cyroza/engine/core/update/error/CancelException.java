/*
 * Update failure 0601 for a cancelled update; stage stays 0 unless marked.
 */
package com.cyroza.engine.core.update.error;

/** The update was cancelled. */
public final class CancelException extends UpdateException {
    public CancelException() {
        super("0601", "update cancelled.");
    }
}
