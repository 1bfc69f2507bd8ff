/*
 * Runs commands through a RoboSpice service backed by Retrofit, reading the cache first when the
 * command names a cache key. The cached response supplies the timestamp sent to the server and is
 * kept as a fallback. CustomListener then picks the fresh answer, the cached one, or an error for
 * the caller's ILoadListener, and fresh successful answers are written back under the same key.
 */
package com.norneno.domain.background;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norneno.data.ws.response.BaseResponse;
import com.norneno.data.ws.services.RetrofitSpiceService;
import com.norneno.domain.controller.AbsCommand;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class NorneNoSpiceManager extends SpiceManager {

    public NorneNoSpiceManager() {
        super(RetrofitSpiceService.class);
    }

    public <T extends BaseResponse> void loadData(@NonNull final AbsCommand<T> command, @NonNull final ILoadListener<T> listener) {
        // A null or empty key skips the cache entirely and goes straight to the network with no
        // fallback.
        if (TextUtils.isEmpty(command.getCacheKey())) {
            loadDataFromNetwork(command, listener, null);
        } else {
            // An expiry of 0 asks RoboSpice for the stored entry regardless of its age.
            this.getFromCache(command.getResultType(), command.getCacheKey(), 0L, new RequestListener<T>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    // A failed cache read is treated like having no cache.
                    loadDataFromNetwork(command, listener, null);
                }

                @Override
                public void onRequestSuccess(T cache) {
                    if (cache != null) {
                        // The cached timestamp is passed to the command so the server can tell
                        // whether the stored copy is still current.
                        command.setTimestamp(cache.getTimestamp());
                    }
                    loadDataFromNetwork(command, listener, cache);
                }
            });
        }
    }

    private class CustomListener<T extends BaseResponse> implements RequestListener<T> {
        private T cache;
        private ILoadListener<T> listener;
        private AbsCommand<T> command;

        CustomListener(@NonNull final AbsCommand<T> command, @NonNull final ILoadListener<T> listener, @Nullable final T cache) {
            this.command = command;
            this.listener = listener;
            this.cache = cache;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // Only network failures fall back to the cached copy; other failures reach the caller
            // even when a cache exists.
            if (cache != null && spiceException instanceof NetworkException) {
                listener.onSuccess(cache);
            } else {
                listener.onFailure(spiceException);
            }
        }

        @Override
        public void onRequestSuccess(T answer) {
            if (answer == null) {
                // A null answer is reported as having no network.
                listener.onFailure(new NoNetworkException());
            } else if (answer.isCache()) {
                // The server signalled that the cached copy is still current, so the stored
                // response is delivered instead of the answer.
                listener.onSuccess(cache);
            } else if (answer.isError()) {
                listener.onFailure(NorneNoServerHandler.getException(answer.getError()));
            } else {
                // The cache is written before the listener runs, so a later call finds this
                // answer.
                saveCacheIfNeed(command, answer);
                listener.onSuccess(answer);
            }
        }
    }

    private <T extends BaseResponse> void loadDataFromNetwork(@NonNull final AbsCommand<T> command, @NonNull final ILoadListener<T> listener,
                                     @Nullable final T cache) {
        this.execute(command, new CustomListener(command, listener, cache));
    }

    private <T extends BaseResponse> void saveCacheIfNeed(@NonNull final AbsCommand<T> command, @NonNull final T answer) {
        if (command.getCacheKey() != null) {
            this.putInCache(command.getCacheKey(), answer);
        }
    }
}
