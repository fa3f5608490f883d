package com.cyroza.engine.core.update.error;

/** A download does not match the MD5 its configuration gives. */
public final class ChecksumException extends UpdateException {
    public ChecksumException(String message) {
        // Failure 0402; the catcher marks whether the engine or the library failed.
        super("0402", message);
    }
}
