package com.weldetec.network;

/**
 * A failed request (no connection, timeout, an HTTP error status or an unreadable reply), with
 * Volley's error as its cause.
 */
public class RequestError extends Exception {
    public RequestError(Throwable cause) {
        super(cause);
    }
}
