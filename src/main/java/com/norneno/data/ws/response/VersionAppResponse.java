/*
 * Reads, from the data object of the version check answer, whether a newer app version exists and
 * what its name is.
 */
package com.norneno.data.ws.response;

import com.google.gson.annotations.SerializedName;

public class VersionAppResponse extends BaseResponse<VersionAppResponse.Data> {

    public static class Data {
        /**
         * False when the key is absent, since Gson leaves the primitive at its default.
         */
        @SerializedName("exist_new_version")
        private boolean existNewVersion;
        @SerializedName("version")
        private String version;
    }

    public boolean isExistNewVersion() {
        return data.existNewVersion;
    }

    /**
     * The newest version name, e.g. "3.4.0".
     */
    public String getVersion() {
        return data.version;
    }
}
