/*
 * Base for controllers that owns one NorneNoSpiceManager and ties its lifetime to an attached
 * Context. attach must run before execute so the manager is started and context is set for the
 * commands being built. detach clears the context and stops the manager.
 */
package com.norneno.domain.controller;

import android.content.Context;
import android.support.annotation.NonNull;

import com.norneno.data.ws.response.BaseResponse;
import com.norneno.domain.background.NorneNoSpiceManager;
import com.norneno.domain.background.ILoadListener;

abstract class AbsController implements IController {
    private NorneNoSpiceManager norneNoSpiceManager;

    protected Context context;

    AbsController() {
        this.norneNoSpiceManager = new NorneNoSpiceManager();
    }

    @Override
    public void attach(Context activity) {
        this.context = activity;
        norneNoSpiceManager.start(activity);
    }

    @Override
    public void detach() {
        this.context = null;
        norneNoSpiceManager.shouldStop();
    }

    @Override
    public void clearCache() {
        norneNoSpiceManager.removeAllDataFromCache();
    }

    @Override
    public <T extends BaseResponse> void execute(@NonNull final AbsCommand<T> request, @NonNull final ILoadListener<T> listener) {
        norneNoSpiceManager.loadData(request, listener);
    }

    @Override
    public <T extends BaseResponse> void execute(final AbsCommand<T> request) {
        // Without a listener the request bypasses the cache flow in loadData, and its result is
        // not reported anywhere.
        norneNoSpiceManager.execute(request, null);
    }
}
