package com.cyroza.engine.core.update.error;

/** The engine refused to install a download. */
public final class NativeInstallException extends UpdateException {
    public NativeInstallException(String message) {
        // Failure 0501; the message carries what the engine reported.
        super("0501", message);
    }
}
