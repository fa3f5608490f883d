package com.cyroza.engine.core.update.error;

/** An update configuration is empty or could not be read. */
public final class ConfEmptyException extends UpdateException {
    public ConfEmptyException(String message) {
        // Failure 0301; the stage is set afterwards by markEngine or markSiglib.
        super("0301", message);
    }

    public ConfEmptyException(Throwable cause) {
        // Same code when the read itself failed; the message is the cause's toString.
        super("0301", cause);
    }
}
