/*
 * Common envelope for server responses: a typed data payload plus timestamp, error and system
 * fields inherited by every response subclass.
 */
package com.norneno.data.ws.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public abstract class BaseResponse<T> {
    @SerializedName("timestamp")
    private String  timestamp;
    @SerializedName("error")
    private ServerErrorDto error;
    @SerializedName("system")
    private String  system;
    @SerializedName("data")
    protected T     data;

    public boolean isError() {
        return error != null;
    }

    public ServerErrorDto getError() {
        return error;
    }

    /**
     * True when system equals "cache" in any letter case. A null system gives false.
     */
    public boolean isCache() {
        return "cache".equalsIgnoreCase(system);
    }

    /**
     * An absent or empty timestamp yields 0. Other text must be a decimal long: "1500" gives 1500,
     * while non-numeric text throws NumberFormatException.
     */
    public long getTimestamp() {
        return TextUtils.isEmpty(timestamp) ? 0 : Long.parseLong(timestamp);
    }
}
