package com.norneno.domain.background;

/**
 * Result of a load: the answer, or a SpiceException (network) or domain exception (server error).
 */
public interface ILoadListener<T> {

    void onSuccess(T answer);

    void onFailure(Exception e);
}
