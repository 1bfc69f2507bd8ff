/*
 * Supplies Retrofit with HTTP connections opened through OkHttp, rewriting location-list request
 * URLs on the way so they always carry the zone and chain id read from app resources. Retrofit
 * calls openConnection once per request, and both resource values are loaded in the constructor
 * beforehand.
 */
package com.norneno.domain.background;

import android.content.Context;

import com.norneno.R;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

public class NorneNoClient extends UrlConnectionClient {
    private OkUrlFactory okUrlFactory;
    private String originalChainId;
    private String originalZone;

    /**
     * Number of leading URL characters kept before the configured zone is spliced in.
     */
    private static final int START_POSITION = 8;
    /**
     * Equals the length of "&chain_id=", so adding it to that marker's index lands on the first
     * character of the id value.
     */
    private static final int END_POSITION = 10;

    public NorneNoClient(Context context, OkHttpClient client) {
        okUrlFactory = new OkUrlFactory(client);
        originalChainId = String.valueOf(context.getResources().getInteger(R.integer.point_chain_id));
        originalZone = context.getString(R.string.point_zone);
    }

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        String url = request.getUrl();

        // Location requests always go to the app's own zone and chain
        if (url.contains("action=get_locations")) {
            // Requires ".norneno" in the URL. Everything between the scheme and it becomes the
            // configured zone.
            url = url.substring(0, START_POSITION) + originalZone + url.substring(url.indexOf(".norneno"));

            // Both markers must be present with chain_id before client_id, e.g.
            // "...&chain_id=5&client_id=9" becomes "...&chain_id=" + configured id +
            // "&client_id=9".
            int startIndex = url.indexOf("&chain_id=") + END_POSITION;
            int endIndex = url.indexOf("&client_id=");

            url = url.substring(0, startIndex) + originalChainId + url.substring(endIndex);
        }

        // The connection is opened through the OkHttp client passed to the constructor instead of
        // the JDK's default URL handler.
        return okUrlFactory.open(new URL(url));
    }
}
