package com.norneno.domain.exception;

/**
 * The message is the server's error description.
 */
public class UnknownException extends Exception {

    public UnknownException(String description) {
        super(description);
    }
}
