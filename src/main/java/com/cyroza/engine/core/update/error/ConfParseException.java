package com.cyroza.engine.core.update.error;

/** An update configuration lacks a value, or holds one that can't be read. */
public final class ConfParseException extends UpdateException {
    public ConfParseException(String message) {
        // Failure 0302; the message names the value that is missing or unreadable.
        super("0302", message);
    }
}
