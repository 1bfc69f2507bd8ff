package com.norneno.domain.exception;

/**
 * The message is the server's numeric error code.
 */
public class DebugErrorException extends Exception {

    public DebugErrorException(String message) {
        super(message);
    }
}
