/*
 * Contract for controllers: attach to and detach from a Context, clear cached responses, and run
 * commands either with a result listener or without one.
 */
package com.norneno.domain.controller;

import android.content.Context;

import com.norneno.data.ws.response.BaseResponse;
import com.norneno.domain.background.ILoadListener;

interface IController {
    void attach(Context context);

    void detach();

    void clearCache();

    <T extends BaseResponse> void execute(AbsCommand<T> request, ILoadListener<T> listener);

    <T extends BaseResponse> void execute(AbsCommand<T> request);
}
