/*
 * Assembles the shared Retrofit 1 setup from a Context: a request interceptor, an endpoint, a Gson
 * converter with custom type adapters and a date pattern, and an OkHttp-backed client.
 * getDefaultBuilder returns an unbuilt RestAdapter.Builder, so callers can change settings before
 * calling build().
 */
package com.norneno.data.ws;

import android.content.Context;

import com.norneno.data.dto.delivery.TimePeriod;
import com.norneno.data.dto.delivery.WorkTime;
import com.norneno.data.ws.serializers.TimePeriodSerializer;
import com.norneno.data.ws.serializers.WorkTimeWeekSerializer;
import com.norneno.domain.background.NorneNoClient;
import com.norneno.domain.background.NorneNoEndpoint;
import com.norneno.domain.background.NorneNoRequestInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

public final class NetworkUtility {

    private NetworkUtility() {}

    public static RestAdapter.Builder getDefaultBuilder(Context context) {
        return new RestAdapter.Builder()
                .setRequestInterceptor(new NorneNoRequestInterceptor(context))
                .setEndpoint(new NorneNoEndpoint(context))
                .setConverter(createConverter())
                .setClient(createClient(context));
    }

    public static Converter createConverter() {
        return new GsonConverter(getDefaultGson());
    }

    /**
     * Builds a new Gson on each call. WorkTime and TimePeriod go through their registered
     * adapters, and every Date uses the pattern yyyy-MM-dd HH:mm:ss.
     */
    public static Gson getDefaultGson() {
        return new GsonBuilder()
                .registerTypeAdapter(WorkTime.class, new WorkTimeWeekSerializer())
                .registerTypeAdapter(TimePeriod.class, new TimePeriodSerializer())
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    }

    private static Client createClient(Context context) {
        final OkHttpClient okHttpClient = new OkHttpClient();
        // Connecting and reading may each wait up to 60000 ms, i.e. 60 seconds, before the request
        // fails with a timeout.
        okHttpClient.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
        return new NorneNoClient(context, okHttpClient);
    }
}
