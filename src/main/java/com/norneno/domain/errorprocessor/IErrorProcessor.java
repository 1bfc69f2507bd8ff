/*
 * Single-method contract that takes any Throwable and leaves its handling to the implementation.
 */
package com.norneno.domain.errorprocessor;

public interface IErrorProcessor {

    void processError(Throwable throwable);
}
