package com.cyroza.engine.core.update.error;

/** No update URL could be made (no version, or no URL setting). */
public final class UrlException extends UpdateException {
    public UrlException(String message) {
        // Failure 0101; the message tells which of the two was missing.
        super("0101", message);
    }
}
