/*
 * Checked exception with no message or fields; only its type carries meaning.
 */
package com.norneno.domain.exception;

public class ClientExistException extends Exception {
}
