package com.cyroza.engine.core.update.error;

/** A download could not be written to its file. */
public final class WriteFileException extends UpdateException {
    public WriteFileException(String message) {
        // Failure 0401; the stage is marked by whoever catches it.
        super("0401", message);
    }
}
