package com.norneno.domain.background;

import android.content.Context;

import com.norneno.R;
import com.norneno.data.SharedPrefUtil;

import retrofit.Endpoint;

/**
 * "https://" + saved zone + R.string.server_host, read on every request so a new zone applies at
 * once. NorneNoClient relies on the scheme and on the host going on with ".norneno".
 */
public class NorneNoEndpoint implements Endpoint {

    private static final String SCHEME = "https://";

    private final Context context;

    public NorneNoEndpoint(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return SCHEME + SharedPrefUtil.getZone(context) + context.getString(R.string.server_host);
    }

    @Override
    public String getName() {
        return getUrl();
    }
}
