/*
 * Typed response of API.unregisterApp, whose data object carries a single string under the key
 * "status".
 */
package com.norneno.data.ws.response;

import com.google.gson.annotations.SerializedName;

public class UnregisterAppResponse extends BaseResponse<UnregisterAppResponse.Data> {

    public static class Data {
        @SerializedName("status")
        private String status;
    }
}
