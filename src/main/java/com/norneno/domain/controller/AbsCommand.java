package com.norneno.domain.controller;

import android.content.Context;

import com.norneno.data.SharedPrefUtil;
import com.norneno.data.ws.API;
import com.norneno.data.ws.response.BaseResponse;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * One API call. A command with a cache key is answered from, and stored in, the cache under that
 * key; timestamp is then the version of the cached copy.
 */
public abstract class AbsCommand<T extends BaseResponse> extends RetrofitSpiceRequest<T, API> {

    protected long timestamp;

    private final Context context;

    public AbsCommand(Class<T> resultType, Context context) {
        super(resultType, API.class);
        this.context = context;
        // A failed request is not repeated, so an order is never posted twice.
        setRetryPolicy(null);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    protected int getBranchId() {
        return SharedPrefUtil.getBranchId(context);
    }

    protected int getDistrictId() {
        return SharedPrefUtil.getDistrictId(context);
    }

    /**
     * Null: not cached.
     */
    public String getCacheKey() {
        return null;
    }
}
