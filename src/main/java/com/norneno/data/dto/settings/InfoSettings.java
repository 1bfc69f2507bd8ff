/*
 * Carries the about text, a notice text and the "block_app" flag from the settings JSON. The flag
 * defaults to false when the key is missing.
 */
package com.norneno.data.dto.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoSettings implements Serializable {

    @SerializedName("about")
    private String about;

    @SerializedName("notice")
    private String notice;

    @SerializedName("block_app")
    private boolean isBlockApp;

    public String getAbout() {
        return about;
    }

    public String getNotice() {
        return notice;
    }

    public boolean isBlockApp() {
        return isBlockApp;
    }
}
