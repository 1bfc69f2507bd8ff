/*
 * Describes one payment option from the server: an id, a display name, a "web" flag and a UrlBack
 * holding success and fail string lists.
 */
package com.norneno.data.dto.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Payment implements Serializable {
    public static final String KEY_CARD_COURIER = "Visa/MasterCard(Courier)";
    public static final String KEY_CARD_ONLINE = "Visa/MasterCard(Online)";
    public static final String KEY_CASH = "Cash";

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("web")
    private boolean web;

    @SerializedName("url_back")
    private UrlBack urlBack;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isWeb() {
        return web;
    }

    public UrlBack getUrlBack() {
        return urlBack;
    }

    /**
     * Compares the name with KEY_CASH exactly and case-sensitively. A null name gives false rather
     * than throwing, because equals is called on the constant.
     */
    public boolean isCash() {
        return KEY_CASH.equals(name);
    }
}
