package com.mitanix.g3.framework.rx;

/**
 * A server reply whose code is not success: retCode is the server's code, the message its text.
 */
public class ResponseException extends RuntimeException {
    public final String retCode;

    public ResponseException(String retCode, String message) {
        super(message);
        this.retCode = retCode;
    }
}
