package com.norneno.data.ws.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the push registration: its status and the client id the server gave this device.
 */
public class SendStaticResponse extends BaseResponse<SendStaticResponse.Data> {

    private static final String STATUS_SUCCESS = "success";

    public static class Data {
        @SerializedName("status")
        private String status;
        @SerializedName("client_id")
        private int clientId;
    }

    public boolean isSuccess() {
        return STATUS_SUCCESS.equalsIgnoreCase(data.status);
    }

    public int getClientId() {
        return data.clientId;
    }
}
