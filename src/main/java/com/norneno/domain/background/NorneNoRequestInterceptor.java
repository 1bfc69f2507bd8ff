package com.norneno.domain.background;

import android.content.Context;

import com.norneno.data.SharedPrefUtil;

import retrofit.RequestInterceptor;

/**
 * Adds the saved chain and client ids to every request, chain_id first: NorneNoClient cuts the
 * chain id out between "&chain_id=" and "&client_id=".
 */
public class NorneNoRequestInterceptor implements RequestInterceptor {

    private final Context context;

    public NorneNoRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addQueryParam("chain_id", String.valueOf(SharedPrefUtil.getChainId(context)));
        request.addQueryParam("client_id", String.valueOf(SharedPrefUtil.getUserId(context)));
    }
}
