package com.norneno.data.ws.services;

import com.norneno.data.ws.API;
import com.norneno.data.ws.NetworkUtility;
import com.norneno.domain.background.NorneNoEndpoint;

import retrofit.RestAdapter;
import retrofit.converter.Converter;

/**
 * Runs the API requests. The adapter and the response cache use the app's own builder and Gson.
 */
public class RetrofitSpiceService extends com.octo.android.robospice.retrofit.RetrofitGsonSpiceService {

    @Override
    public void onCreate() {
        super.onCreate();
        addRetrofitInterface(API.class);
    }

    @Override
    protected String getServerUrl() {
        return new NorneNoEndpoint(this).getUrl();
    }

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {
        return NetworkUtility.getDefaultBuilder(this);
    }

    @Override
    protected Converter createConverter() {
        return NetworkUtility.createConverter();
    }
}
