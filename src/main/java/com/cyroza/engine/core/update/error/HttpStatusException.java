package com.cyroza.engine.core.update.error;

/** The update server answered with a status other than 200 (the message). */
public final class HttpStatusException extends UpdateException {
    public HttpStatusException(String message) {
        // Failure 0203; the message carries the status the server answered with.
        super("0203", message);
    }
}
